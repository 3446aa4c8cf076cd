/*
 * Splits NoHttp's success callback by status code so subclasses implement three outcomes; onStart
 * and onFinish are empty, so subclasses override only what they need.
 */
package com.alrebex.rcommonlib.nohttp.listener;

import com.alrebex.rcommonlib.nohttp.OnResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

/**
 * The SDK's adapter over NoHttp's listener: a 2xx reply (204 included) goes to onRequestSucceed,
 * any other status to onCodeError, and a transport failure to onRequestFailed.
 */
public abstract class RCustomResponseListener<T> implements OnResponseListener<T> {

    public abstract void onRequestSucceed(int what, Response<T> response);

    public abstract void onRequestFailed(int what, Response<T> response);

    public abstract void onCodeError(int what, Response<T> response);

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        int code = response.responseCode();
        // Half-open range: 299 succeeds, while 300 or 404 goes to onCodeError even though the
        // transport worked.
        if (code >= 200 && code < 300) {
            onRequestSucceed(what, response);
        } else {
            onCodeError(what, response);
        }
    }

    @Override
    public void onFailed(int what, Response<T> response) {
        // Passed straight through; no status check applies here.
        onRequestFailed(what, response);
    }

    @Override
    public void onFinish(int what) {
    }
}
