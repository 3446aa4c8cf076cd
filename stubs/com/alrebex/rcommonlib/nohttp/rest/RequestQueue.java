// Stand-in for NoHttp's RequestQueue (the shaded NoHttp is not served): runs each request on a
// background pool and hands the result to the listener on the main thread.
package com.alrebex.rcommonlib.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.alrebex.rcommonlib.nohttp.OnResponseListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "nohttp");
        t.setDaemon(true);
        return t;
    });
    private static Handler handler;

    private static synchronized Handler main() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    @SuppressWarnings("unchecked")
    public <T> void add(int what, StringRequest request, OnResponseListener<T> listener) {
        Handler h = main();
        h.post(() -> listener.onStart(what));
        pool.execute(() -> {
            Response<String> response = request.execute();
            h.post(() -> {
                if (response.getException() == null) {
                    listener.onSucceed(what, (Response<T>) response);
                } else {
                    listener.onFailed(what, (Response<T>) response);
                }
                listener.onFinish(what);
            });
        });
    }
}
