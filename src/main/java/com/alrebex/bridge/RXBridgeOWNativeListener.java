/*
 * Declares the offer-wall native events the engine receives: load result, render result, then
 * show, click and close, each with the ad info.
 */
package com.alrebex.bridge;

/** Offer-wall native load and event callbacks of the engine bridge, with the ad info as a JSON string. */
public interface RXBridgeOWNativeListener {
    void success(String info);

    void failure(String info, String msg);

    void onRenderSuccess();

    void onRenderFail(String info, String msg);

    void onAdShow(String info);

    void onAdClick(String info);

    void onAdClose(String info);
}
