/*
 * Declares the reward-video events the engine receives: load result, show or show failure, click,
 * reward and close.
 */
package com.alrebex.bridge;

/** Reward-video callbacks of the engine bridge, with the ad info as a JSON string. */
public interface RXBridgeRewardVideoListener {
    void success(String info);

    void failure(String info, String msg);

    void onAdShow(String info);

    void onAdShowFail(String info, String msg);

    void onAdClick(String info);

    void onRewarded(String info);

    void onAdClose(String info);
}
