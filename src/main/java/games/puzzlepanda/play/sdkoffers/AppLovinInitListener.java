/*
 * Starts AppLovin rewarded ads for the applovin activity once the SDK reports it is initialized.
 * When the activity has no MAX ad unit id, it creates and preloads the older incentivized
 * interstitial. Otherwise it creates a MAX rewarded ad, loads it and schedules a reload check. The
 * listener shares state with the activity through its public fields: incentivized, rewardedAd,
 * handler and adLoaded.
 */
package games.puzzlepanda.play.sdkoffers;

import android.os.Handler;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    public final applovin activity;

    public AppLovinInitListener(final applovin activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(final AppLovinSdkConfiguration config) {
        int initCount = applovin.initCount;
        final applovin act = activity;
        // Returns early when the activity is finishing or destroyed, so no ad objects are attached
        // to a screen that is going away.
        if (act.isFinishing())
            return;
        if (act.isDestroyed())
            return;

        // Without a MAX ad unit id the legacy incentivized interstitial is used
        if(act.adUnitId==null||act.adUnitId.isEmpty()) {
            act.incentivized = AppLovinIncentivizedInterstitial.create(act.sdkKey);
            act.incentivizedListener = new applovin.IncentivizedListener(act);
            act.incentivized.preload(new applovin.IncentivizedLoadListener(act));
            return;
        }
        act.rewardedAd = MaxRewardedAd.getInstance(act.adUnitId, act.sdkKey, act);
        act.rewardedAd.setListener(new applovin.RewardedListener(act));
        // Loads only while adLoaded is false, so an ad that is already loaded is not requested
        // again.
        if (!act.adLoaded)
            act.rewardedAd.loadAd();
        act.handler = new Handler();
        // The Handler is bound to the calling thread's Looper, and ReloadTask runs on that thread
        // 3000 ms later.
        act.handler.postDelayed(new applovin.ReloadTask(act), 3000);
    }
}
