/*
 * Declares the offer-wall native-icon events the engine receives: the load result and a successful
 * show.
 */
package com.alrebex.bridge;

/** Offer-wall native-icon callbacks of the engine bridge, with the ad info as a JSON string. */
public interface RXBridgeOWNativeIconListener {
    void success(String info);

    void failure(String info, String msg);

    void onAdShowSuccess(String info);
}
