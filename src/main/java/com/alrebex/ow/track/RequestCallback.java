/*
 * Implements every OnResponseListener callback as empty, so start, success, failure and finish are
 * all ignored for any request given this listener.
 */
package com.alrebex.ow.track;

import com.alrebex.rcommonlib.nohttp.OnResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

/** Fire-and-forget tracking GETs: the reply is not read. */
public final class RequestCallback implements OnResponseListener<String> {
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
}
