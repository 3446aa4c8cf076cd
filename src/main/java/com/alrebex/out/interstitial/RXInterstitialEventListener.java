/*
 * Interstitial display callbacks. onAdShowFail carries the error when the ad could not be shown.
 */
package com.alrebex.out.interstitial;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;

public interface RXInterstitialEventListener {
    void onAdShow(RXAdInfo adInfo);

    void onAdShowFail(RXAdInfo adInfo, RXError error);

    void onAdClick(RXAdInfo adInfo);

    void onAdClose(RXAdInfo adInfo);
}
