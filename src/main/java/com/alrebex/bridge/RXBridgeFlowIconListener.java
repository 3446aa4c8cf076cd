/*
 * Declares the flow-icon events the engine receives: load result, creation result, show or show
 * failure, hide, dismiss, click and reward.
 */
package com.alrebex.bridge;

/** Flow-icon callbacks of the engine bridge, with the ad info as a JSON string. */
public interface RXBridgeFlowIconListener {
    void success(String info);

    void failure(String info, String msg);

    void onCreated(String info);

    void onCreateError(String info, String msg);

    void onShow(String info);

    void onShowFailure(String info, String msg);

    void onHide(String info);

    void onDismiss(String info);

    void onClick(String info);

    void onRewarded(String info);
}
