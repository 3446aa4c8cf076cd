// Stand-in for the AppLovin MAX SDK (see com.applovin.sdk.AppLovinSdk): a rewarded ad unit; a load
// succeeds when the SDK can serve, showing reports displayed, reward and hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public final class MaxRewardedAd {
    private final String adUnitId;
    private final AppLovinSdk sdk;
    private MaxRewardedAdListener listener;
    private MaxAd ad;
    private final Handler main = new Handler(Looper.getMainLooper());

    private MaxRewardedAd(String adUnitId, AppLovinSdk sdk) {
        this.adUnitId = adUnitId;
        this.sdk = sdk;
    }

    /**
     * Each call builds a new object and ignores activity, unlike the MAX SDK, which hands back one
     * shared instance per ad unit id.
     */
    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        return new MaxRewardedAd(adUnitId, sdk);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (sdk.canServe()) {
                ad = new MaxAd(adUnitId);
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "No SDK key"));
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        final MaxAd shown = ad;
        ad = null;
        main.post(() -> {
            if (shown == null) {
                listener.onAdDisplayFailed(new MaxAd(adUnitId), new MaxError(-24, "Ad is not ready"));
                return;
            }
            listener.onAdDisplayed(shown);
            listener.onUserRewarded(shown, new MaxReward());
            listener.onAdHidden(shown);
        });
    }
}
