/*
 * Init result as the engine bridge passes it on, with the failure given as plain text.
 */
package com.alrebex.bridge;

/** Init callback of the engine bridge (a Unity AndroidJavaProxy implements it). */
public interface RXBridgeInitListener {
    void onSDKInitSuccess();

    void onSDKInitFailure(String msg);
}
