/*
 * Declares the native-ad events the engine receives: load result, render result, then show, click
 * and close.
 */
package com.alrebex.bridge;

/** Native callbacks of the engine bridge, with the ad info as a JSON string. */
public interface RXBridgeNativeListener {
    void success(String info);

    void failure(String info, String msg);

    void onRenderSuccess();

    void onRenderFail(String info, String msg);

    void onAdShow(String info);

    void onAdClick(String info);

    void onAdClose(String info);
}
