package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

/**
 * Registered by Home once Adjust is started (mode 2): tells Adjust when an activity of the app
 * comes to the front or leaves it, which Adjust uses to measure sessions.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final Activity owner;
    public final int mode;

    public ActivityLifecycleTracker(Activity owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
