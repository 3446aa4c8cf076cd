/*
 * Each queue posts to one shared main-thread Handler under its own token, so off() removes only
 * this queue's callbacks.
 */
package com.alrebex.rcommonlib.tools.rqueue;

import android.os.Handler;
import android.os.Looper;

/**
 * A named timer queue on the main thread: go().on(d) runs d at once (posted), onDelayed(ms, d)
 * later; off() cancels what this queue has pending; release() also stops further work.
 */
public final class RQueue {
    private static Handler handler;

    private final Object token = new Object();
    private final String tag;
    private volatile boolean released;

    private RQueue(String tag) {
        this.tag = tag;
    }

    private static synchronized Handler main() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    public static RQueue queue(String tag) {
        return new RQueue(tag);
    }

    public String getTag() {
        return tag;
    }

    public RQueue go() {
        // Clears released, so a queue stopped with release() can be started again.
        released = false;
        return this;
    }

    public RQueue on(Doable doable) {
        return onDelayed(0L, doable);
    }

    public RQueue onDelayed(long delayMs, Doable doable) {
        if (!released) {
            main().postAtTime(() -> {
                // Rechecked at run time, so a release() between posting and running also cancels;
                // the bundle is always null.
                if (!released) doable.doing(this, null);
            }, token, android.os.SystemClock.uptimeMillis() + delayMs);
        }
        return this;
    }

    public void off() {
        // Leaves released untouched, so later on and onDelayed calls still schedule.
        main().removeCallbacksAndMessages(token);
    }

    public void release() {
        released = true;
        off();
    }
}
