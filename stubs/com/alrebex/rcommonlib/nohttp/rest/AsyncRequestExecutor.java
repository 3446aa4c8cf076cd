// Stand-in for NoHttp's AsyncRequestExecutor (the shaded NoHttp is not served): same work as the
// request queue.
package com.alrebex.rcommonlib.nohttp.rest;

import com.alrebex.rcommonlib.nohttp.OnResponseListener;

public enum AsyncRequestExecutor {
    INSTANCE;

    private final RequestQueue queue = new RequestQueue();

    public <T> void execute(int what, StringRequest request, OnResponseListener<T> listener) {
        queue.add(what, request, listener);
    }
}
