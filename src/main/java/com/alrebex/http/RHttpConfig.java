/*
 * An immutable holder of the application context and the debug flag.
 */
package com.alrebex.http;

import android.content.Context;

/** What RHttpHelper.initialize needs. */
public final class RHttpConfig {
    private final Context applicationContext;
    private final boolean debug;

    public RHttpConfig(Context context, boolean debug) {
        // Storing the application context rather than the context passed in avoids holding on to
        // an Activity. A null context throws here.
        this.applicationContext = context.getApplicationContext();
        this.debug = debug;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public boolean isDebug() {
        return debug;
    }
}
