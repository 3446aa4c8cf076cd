/*
 * Declares the offer-wall flow-icon events the engine receives: load, create and show results,
 * then hide, dismiss and click.
 */
package com.alrebex.bridge;

/** Offer-wall flow-icon callbacks of the engine bridge, with the ad info as a JSON string. */
public interface RXBridgeOWFlowIconListener {
    void success(String info);

    void failure(String info, String msg);

    void onCreated(String info);

    void onCreateError(String info, String msg);

    void onShow(String info);

    void onShowFailure(String info, String msg);

    void onHide(String info);

    void onDismiss(String info);

    void onClick(String info);
}
