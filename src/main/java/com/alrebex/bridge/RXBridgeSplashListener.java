/*
 * Declares the splash load outcomes the engine receives: success, timeout, or failure with a
 * message.
 */
package com.alrebex.bridge;

/** Splash callbacks of the engine bridge, with the ad info as a JSON string. */
public interface RXBridgeSplashListener {
    void success(String info);

    void timeout(String info);

    void failure(String info, String msg);
}
