/*
 * Entry point for native icon loads. loadOWNativeIcon hands the work to
 * ThreadPoolManage.runOnSubThread. There, startLoadNativeIcon creates a NativeIconLoadController
 * for the unit and listener and starts it, so each call gets its own controller.
 */
package com.alrebex.ow.nativeicon;

import com.alrebex.out.RXSdkAd;
import com.alrebex.out.RXSdkAdWrapper;
import com.alrebex.rcommonlib.tools.ThreadPoolManage;


import kotlin.jvm.internal.Intrinsics;

public final class SdkOWNativeIconLoader extends RXSdkAdWrapper {


    private static final void loadNativeIconTask(String unitId, RXSdkAd.RXOWNativeIconAdListener adListener) {
        // Both values are checked again because startLoadNativeIcon is public and can be called
        // directly, skipping the checks in loadOWNativeIcon.
        Intrinsics.checkNotNullParameter(unitId, "$unitId");
        Intrinsics.checkNotNullParameter(adListener, "$adListener");
        new NativeIconLoadController(unitId, adListener).load();
    }

    public static void startLoadNativeIcon(String unitId, RXSdkAd.RXOWNativeIconAdListener adListener) {
        loadNativeIconTask(unitId, adListener);
    }

    @Override
    public void loadOWNativeIcon(String unitId, RXSdkAd.RXOWNativeIconAdListener adListener) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
        ThreadPoolManage.runOnSubThread(() -> startLoadNativeIcon(unitId, adListener));
    }
}
