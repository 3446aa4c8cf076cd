// Stand-in for Audience Network's settings: the debugger switch has nothing to do.
package com.facebook.ads;

import android.content.Context;

public final class AdSettings {
    private AdSettings() {
    }

    public static void turnOnSDKDebugger(Context context) {
        // No SDK traffic to debug in the stand-in.
    }
}
