// Stand-in for NoHttp's OnResponseListener (the shaded NoHttp is not served): the callbacks of a
// queued request, delivered on the main thread.
package com.alrebex.rcommonlib.nohttp;

import com.alrebex.rcommonlib.nohttp.rest.Response;

public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
