/*
 * Tracks the application context and the current activity by registering itself for activity
 * lifecycle callbacks on the Application, and counts started activities to report foreground and
 * background changes to listeners. init must have run before any callback can arrive; until then
 * getContext tries a reflective fallback. Listeners are called from inside the activity callbacks,
 * in the order they were added.
 */
package com.alrebex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the application context and the current activity, and tells RAppLifecycleListeners when
 * the app comes to the foreground or goes to the background. Filled by RContextProvider at start.
 */
public final class RContext implements Application.ActivityLifecycleCallbacks {
    private static final RContext INSTANCE = new RContext();

    private Context context;
    /**
     * Weak, so holding the current activity never keeps it from being garbage collected.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    /**
     * Number of activities between onActivityStarted and onActivityStopped: A starts (1,
     * foreground), B starts (2), A stops (1), B stops (0, background).
     */
    private int startedCount;
    /**
     * Copy-on-write, so a listener added during a notification does not disturb the loop that is
     * iterating the list.
     */
    private final List<RAppLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();

    private RContext() {}

    public static RContext getInstance() {
        return INSTANCE;
    }

    /** Takes the application context; a new Application (a restarted process) replaces the old. */
    public synchronized void init(Context ctx) {
        // Comparing against the stored application context keeps the same Application from being
        // registered twice.
        if (ctx == null || ctx.getApplicationContext() == context) {
            return;
        }
        context = ctx.getApplicationContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    public Context getContext() {
        if (context == null) {
            // Where RContextProvider has not run (e.g. on a host without providers), the
            // process's Application stands in.
            try {
                // A reflective failure leaves context null, so the next call tries again.
                init((Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return context;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void addAppLifecycleListener(RAppLifecycleListener listener) {
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        activity = new WeakReference<>(a);
    }

    @Override
    public void onActivityStarted(Activity a) {
        // Post-increment: only the start that moves the count up from zero reports foreground.
        if (startedCount++ == 0) {
            for (RAppLifecycleListener l : lifecycleListeners) {
                l.onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
        activity = new WeakReference<>(a);
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
        // The zero check keeps the count from going negative when a stop arrives for an activity
        // that started before registration.
        if (startedCount > 0 && --startedCount == 0) {
            for (RAppLifecycleListener l : lifecycleListeners) {
                l.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        // Clears only when the destroyed activity is the one held, so a newer activity set by
        // onActivityResumed survives an older one's destroy.
        if (activity.get() == a) {
            activity = new WeakReference<>(null);
        }
    }
}
