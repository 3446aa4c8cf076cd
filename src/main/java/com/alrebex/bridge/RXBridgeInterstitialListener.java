/*
 * Declares the interstitial events the engine receives: load result, show or show failure, click
 * and close.
 */
package com.alrebex.bridge;

/** Interstitial callbacks of the engine bridge, with the ad info as a JSON string. */
public interface RXBridgeInterstitialListener {
    void success(String info);

    void failure(String info, String msg);

    void onAdShow(String info);

    void onAdShowFail(String info, String msg);

    void onAdClick(String info);

    void onAdClose(String info);
}
