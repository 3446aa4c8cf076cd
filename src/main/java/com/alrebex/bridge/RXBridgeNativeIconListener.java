/*
 * Declares the native-icon events the engine receives: load result, show result, refresh with its
 * source, reward and close.
 */
package com.alrebex.bridge;

/** Native-icon callbacks of the engine bridge, with the ad info as a JSON string. */
public interface RXBridgeNativeIconListener {
    void success(String info);

    void failure(String info, String msg);

    void onAdShowSuccess(String info);

    void onAdShowFailure(String info, String msg);

    void onRefresh(String info, String source);

    void onRewarded(String info);

    void onClosed(String info);
}
