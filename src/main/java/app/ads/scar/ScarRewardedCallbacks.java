/*
 * Holds the rewarded handler and its owning loader as fields. BaseScarAdLoader passes
 * loadedCallback to RewardedAd.load, and ScarAdLoader passes showCallback to RewardedAd.show.
 */
package app.ads.scar;

import events.AdEventHandler;
import events.AdFailedCallback;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import offerwall.OfferWallHost;

import rewarded.RewardEventCallback;

public final class ScarRewardedCallbacks extends AdEventHandler {

    public final ScarRewardedAdHandler handler;
    public final ScarAdLoader loader;

    public final RewardEventCallback loadedCallback = new RewardEventCallback(this, 3);
    /**
     * Used as the reward listener when ScarAdLoader shows a rewarded ad.
     */
    public final OfferWallHost showCallback = new OfferWallHost(this, 22);
    public final AdFailedCallback failedCallback = new AdFailedCallback(this, 3);

    public ScarRewardedCallbacks(ScarRewardedAdHandler handler, ScarAdLoader loader) {
        super(1);
        this.handler = handler;
        this.loader = loader;
    }
}
