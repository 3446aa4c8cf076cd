package com.alrebex.utils;

import android.text.TextUtils;

import com.alrebex.rcommonlib.nohttp.NoHttp;
import com.alrebex.rcommonlib.nohttp.OnResponseListener;
import com.alrebex.rcommonlib.nohttp.RequestMethod;
import com.alrebex.rcommonlib.nohttp.rest.Response;
import com.alrebex.rcommonlib.nohttp.rest.StringRequest;

/** Fires third-party tracking URLs (impression, notice); the reply is not read. */
public final class TrackUtil {
    private TrackUtil() {}

    public static void trackUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NoHttp.getRequestQueueInstance().add(0, new StringRequest(url, RequestMethod.GET), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
