/*
 * Holds the per-unit loader state that subclasses drive. It keeps a volatile load state set
 * through changeLoadState, a Setting made for the unit id, and a single timeout runnable posted on
 * the main looper. Calling beginTimeout again restarts the countdown, and cancelTimeout stops it.
 * onTimeout does nothing unless a subclass overrides it.
 */
package com.alrebex.core;

import android.os.Handler;
import android.os.Looper;

import com.alrebex.cache.database.entity.Setting;

/**
 * Base of the ad loaders: the load state (1 loaded, 2 failed, 3 requesting), a timeout on the
 * main thread, and the unit's settings.
 */
public abstract class AdStrategyController {
    /**
     * Shared by all controllers and created lazily under the class lock, so the main looper is
     * looked up only once.
     */
    private static Handler handler;

    private final String unitId;
    private final Setting unitSetting;
    private volatile int loadState;
    /**
     * Each controller has one runnable instance, so removeCallbacks finds exactly the runnable
     * this controller posted.
     */
    private final Runnable timeoutRunnable = this::onTimeout;

    protected AdStrategyController(String unitId) {
        this.unitId = unitId;
        this.unitSetting = new Setting();
        this.unitSetting.setUnitId(unitId);
    }

    private static synchronized Handler main() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    public abstract int getAdType();

    public void changeLoadState(int state) {
        loadState = state;
    }

    public int getLoadState() {
        return loadState;
    }

    public void beginTimeout(long timeoutMs) {
        // Removing first leaves at most one pending timeout, so the most recent call decides when
        // onTimeout fires.
        main().removeCallbacks(timeoutRunnable);
        main().postDelayed(timeoutRunnable, timeoutMs);
    }

    public void cancelTimeout() {
        main().removeCallbacks(timeoutRunnable);
    }

    public void onTimeout() {
    }

    public Setting getUnitSetting() {
        return unitSetting;
    }

    public String getUnitId() {
        return unitId;
    }
}
