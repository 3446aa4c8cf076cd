/*
 * Pairs a lazily made main-thread Handler with one cached pool that reuses idle threads and
 * otherwise grows without bound.
 */
package com.alrebex.rcommonlib.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on the main thread or on the SDK's background pool. */
public final class ThreadPoolManage {
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "rx-sub");
        // Daemon threads, all named rx-sub, never keep the JVM from exiting.
        t.setDaemon(true);
        return t;
    });
    private static Handler handler;

    private ThreadPoolManage() {}

    private static synchronized Handler main() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    public static void runOnUiThread(Runnable r) {
        // On the main thread the task runs inline before this returns; elsewhere it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main().post(r);
        }
    }

    public static void runOnUiThread(Runnable r, long delayMs) {
        // Always posted, even from the main thread.
        main().postDelayed(r, delayMs);
    }

    public static void runOnSubThread(Runnable r) {
        pool.execute(r);
    }
}
