/*
 * Callbacks RContext fires when the app's count of started activities leaves zero or returns to
 * it.
 */
package com.alrebex;

/** Told when the host app comes to the foreground or goes to the background. */
public interface RAppLifecycleListener {
    void onForeground();

    void onBackground();
}
