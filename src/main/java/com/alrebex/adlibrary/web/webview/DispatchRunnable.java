/*
 * Bundles several deferred jobs into one Runnable type, picking the job by taskType. Cases 0 to 6
 * cast target and pass it to a static method of that class, case 7 runs a connection accept loop
 * for a LocalFileServer, and every other value runs a timed polling loop on an f_2. The target
 * must be an instance of the class that matches taskType, or the cast throws ClassCastException
 * when run is called.
 */
package com.alrebex.adlibrary.web.webview;

import app.webbridge.LocalFileServer;

import com.alrebex.ow.bus.VersionedObservable;
import com.alrebex.ow.mvp.view.fragment.MyPrizeFragment;
import com.alrebex.ow.mvp.view.fragment.adapter.OnGoingAdapter;
import com.alrebex.ow.nativead.OWRXNativeView;
import com.alrebex.track.scheduler.impl.TrackSchedulerImpl;
import com.alrebex.track.utils.TrackUtils;

import hc.f_2;

import httpserver.HttpSession;

import java.util.Hashtable;
import java.util.concurrent.ThreadPoolExecutor;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects both the cast applied to target and the call made; values outside 0 to 7 fall
     * through to the polling loop.
     */
    public final int taskType;
    public final Object target;

    public DispatchRunnable(final Object pTarget, final int pTaskType) {
        this.taskType = pTaskType;
        this.target = pTarget;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                RBaseWebView.runPostedTask((RBaseWebView)this.target);
                return;
            }
            case 1: {
                VersionedObservable.dispatchPending((VersionedObservable)this.target);
                return;
            }
            case 2: {
                MyPrizeFragment.resetRefreshState((MyPrizeFragment)this.target);
                return;
            }
            case 3: {
                OnGoingAdapter.notifyDataChanged((OnGoingAdapter)this.target);
                return;
            }
            case 4: {
                OWRXNativeView.onWindowShown((OWRXNativeView)this.target);
                return;
            }
            case 5: {
                TrackSchedulerImpl.runPostedTask((TrackSchedulerImpl)this.target);
                return;
            }
            case 6: {
                TrackUtils.runPostedTask((TrackUtils)this.target);
                return;
            }
            case 7: {
                LocalFileServer server = (LocalFileServer)this.target;

                Hashtable table = LocalFileServer.mimeTypes;

                // Accepts connections until the server socket fails.
                try {
                    while (true) {
                        // Each accepted socket is handed to a new HttpSession. accept blocks
                        // between clients, and the loop ends only when something throws, for
                        // example once the server socket is closed; any exception ends it
                        // silently.
                        new HttpSession(server, server.serverSocket.accept());
                    }
                }
                catch (Exception ignored) {
                    return;
                }
            }
            default: {
                f_2 taskQueue = (f_2)this.target;

                ThreadPoolExecutor executor = f_2.g;

                // Runs the queue and waits for the returned delay until it reports -1.
                while (true) {
                    // The returned value is read as nanoseconds: -1 stops the loop, zero or less
                    // calls again at once, and a positive value is waited out before the next
                    // call.
                    final long waitNanos = taskQueue.a(System.nanoTime());
                    if (waitNanos == -1L) {
                        return;
                    }
                    if (waitNanos <= 0L) {
                        continue;
                    }
                    // Splits the delay for wait(millis, nanos): 2,500,000 ns gives 2 ms and
                    // 500,000 ns; the remainder is always below 1,000,000, so the int cast cannot
                    // overflow.
                    final long waitMillis = waitNanos / 1000000L;
                    final long remainingNanos = waitNanos - 1000000L * waitMillis;
                    // wait needs the monitor of taskQueue, otherwise it throws
                    // IllegalMonitorStateException; a notify on the same object ends the wait
                    // early, and an interrupt is ignored, so the loop simply asks again.
                    synchronized (taskQueue) {
                        final int nanos = (int)remainingNanos;
                        try {
                            taskQueue.wait(waitMillis, nanos);
                        }
                        catch (InterruptedException ignored) {}
                    }
                }
            }
        }
    }
}
