// Stand-in for the AppLovin SDK (see com.applovin.sdk.AppLovinSdk): the incentivized
// interstitial; preload serves an ad when the SDK can, show reports displayed, reward and hidden.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public final class AppLovinIncentivizedInterstitial {
    private final AppLovinSdk sdk;
    private AppLovinAd ad;
    private final Handler main = new Handler(Looper.getMainLooper());

    private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(sdk);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        main.post(() -> {
            if (sdk.canServe()) {
                ad = new AppLovinAd();
                listener.adReceived(ad);
            } else {
                listener.failedToReceiveAd(-1);
            }
        });
    }

    /**
     * Nothing is displayed here: context and videoListener are ignored, and displayed, reward and
     * hidden arrive together on the main thread. The real SDK instead opens a full-screen ad from
     * the context.
     */
    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener videoListener, final AppLovinAdDisplayListener displayListener) {
        final AppLovinAd shown = ad;
        if (shown == null) return;
        ad = null;
        main.post(() -> {
            if (displayListener != null) displayListener.adDisplayed(shown);
            if (rewardListener != null) rewardListener.userRewardVerified(shown, new HashMap<>());
            if (displayListener != null) displayListener.adHidden(shown);
        });
    }
}
