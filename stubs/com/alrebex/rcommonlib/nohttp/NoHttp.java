// Stand-in for NoHttp's entry point (the shaded NoHttp is not served). Requests run on
// HttpURLConnection in a background pool; callbacks come back on the main thread.
// Setting: the system property "alrebex.server.url" (e.g. http://127.0.0.1:8080), when set, replaces
// scheme, host and port of every request URL, so the SDK's placeholder hosts reach a local server.
package com.alrebex.rcommonlib.nohttp;

import android.content.Context;

import com.alrebex.rcommonlib.nohttp.rest.RequestQueue;

public final class NoHttp {
    public static final String SERVER_URL_PROPERTY = "alrebex.server.url";

    private static Context context;
    private static final RequestQueue queue = new RequestQueue();

    private NoHttp() {}

    public static void initialize(InitializationConfig config) {
        context = config.context;
    }

    public static Context getContext() {
        return context;
    }

    public static RequestQueue getRequestQueueInstance() {
        return queue;
    }
}
