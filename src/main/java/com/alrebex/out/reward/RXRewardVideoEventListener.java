/*
 * Reward video callbacks. onRewarded is a separate call from onAdClose, so a close without a
 * reward can be told apart.
 */
package com.alrebex.out.reward;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;

public interface RXRewardVideoEventListener {
    void onAdShow(RXAdInfo adInfo);

    void onAdShowFail(RXAdInfo adInfo, RXError error);

    void onAdClick(RXAdInfo adInfo);

    void onRewarded(RXAdInfo adInfo);

    void onAdClose(RXAdInfo adInfo);
}
