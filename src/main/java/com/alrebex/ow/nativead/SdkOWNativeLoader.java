/*
 * Entry point for native offerwall loads: each call builds a new OWNativeLoadController for the
 * unit and listener, applies the requested count (which the controller resets to 1) and starts
 * loading.
 */
package com.alrebex.ow.nativead;

import android.content.Context;

import com.alrebex.out.RXSdkAd;
import com.alrebex.out.RXSdkAdWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class SdkOWNativeLoader extends RXSdkAdWrapper {

    @Override
    public void loadOWNative(Context context, String unitId, int requestCount, RXSdkAd.RXOWNativeAdListener adListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
        new OWNativeLoadController(context, unitId, adListener).setRequestCount(requestCount).load();
    }
    
}
