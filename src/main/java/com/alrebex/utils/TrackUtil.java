/*
 * Sends a GET request to the given tracking URL through the shared NoHttp queue. A null or empty
 * URL returns before any request is built.
 */
package com.alrebex.utils;

import android.text.TextUtils;

import com.alrebex.ow.track.RequestCallback;
import com.alrebex.rcommonlib.nohttp.NoHttp;
import com.alrebex.rcommonlib.nohttp.RequestMethod;
import com.alrebex.rcommonlib.nohttp.rest.StringRequest;

/** Fires third-party tracking URLs (impression, notice); the reply is not read. */
public final class TrackUtil {
    /**
     * Private, so the class is only used through its static method.
     */
    private TrackUtil() {}

    public static void trackUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NoHttp.getRequestQueueInstance().add(0, new StringRequest(url, RequestMethod.GET), new RequestCallback());
    }
}
