// Stand-in for the AdColony SDK's internal logger, under the name the code calls
// (com.applovin.impl.adview.x_2.u(message, level, always, severity)): android.util.Log.
package com.applovin.impl.adview;

import android.util.Log;

public final class x_2 {
    private x_2() {}

    public static void u(String message, int level, boolean always, int severity) {
        if (severity <= 1) {
            Log.w("AdColony", message);
        } else {
            Log.i("AdColony", message);
        }
    }
}
