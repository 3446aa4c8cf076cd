// Stand-in for an internal class of the adjoe SDK (see k1_2): its logger, writing to logcat.
package io.adjoe.sdk;

import android.util.Log;

public final class c2_2 {
    private c2_2() {
    }

    public static void b(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, Throwable error) {
        Log.w(tag, error);
    }
}
