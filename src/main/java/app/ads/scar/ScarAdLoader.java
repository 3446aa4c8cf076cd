/*
 * The constructor overload picks the ad format. The interstitial-handler overload sets adType 0
 * and wraps the handler in ScarInterstitialCallbacks; the rewarded overload sets 1 and wraps it in
 * ScarRewardedCallbacks. loadAd in the base class and show here both switch on adType and cast
 * handler and ad to match, so adType and handler must stay paired.
 */
package app.ads.scar;

import android.app.Activity;
import android.content.Context;

import ads.AdRequestFactory;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adapter.AdConfig;

public final class ScarAdLoader extends BaseScarAdLoader {

    /**
     * Fixed at construction: 0 for interstitial, 1 for rewarded. The shown constructors set no
     * other value.
     */
    public final int adType;

    public ScarAdLoader(Context context,
                        AdRequestFactory requestFactory, AdConfig adConfig,
                        c_2 errorCallback,
                        ScarInterstitialAdHandler handler) {

        super(context, adConfig, requestFactory, errorCallback);
        adType = 0;
        this.handler = new ScarInterstitialCallbacks(handler, this);
    }

    public ScarAdLoader(Context context,
                        AdRequestFactory requestFactory, AdConfig adConfig,
                        c_2 errorCallback,
                        ScarRewardedAdHandler handler) {
        super(context, adConfig, requestFactory, errorCallback);
        adType = 1;
        this.handler = new ScarRewardedCallbacks(handler, this);
    }

    @Override
    public final void show(Activity activity) {
        // A value other than 0 or 1 would match no case and show nothing, but the constructors
        // only ever set those two.
        switch (adType) {
            case 0:
                InterstitialAd interstitialAd = (InterstitialAd) ad;

                // A null ad leaves nothing to show, so errorCallback is told instead, with an
                // error value made from adConfig.
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                } else {
                    errorCallback.handleError(com.unity3d.scar.adapter.common.a_2.a(adConfig));
                }
                break;

            case 1:
                RewardedAd rewardedAd = (RewardedAd) ad;
                if (rewardedAd != null) {
                    // Rewarded ads take the handler's showCallback as their reward listener; the
                    // cast relies on adType 1 having installed ScarRewardedCallbacks.
                    rewardedAd.show(activity, ((ScarRewardedCallbacks) handler).showCallback);
                } else {
                    errorCallback.handleError(com.unity3d.scar.adapter.common.a_2.a(adConfig));
                }
                break;
        }
    }
}
