// Stand-in for NoHttp's Logger (the shaded NoHttp is not served): debug switch and tag for
// android.util.Log.
package com.alrebex.rcommonlib.nohttp;

import android.util.Log;

public final class Logger {
    private static boolean debug;
    private static String tag = "NoHttp";

    private Logger() {}

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    static void d(String msg) {
        if (debug) Log.d(tag, msg);
    }
}
