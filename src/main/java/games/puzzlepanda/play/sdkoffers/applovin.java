/*
 * Rewarded-ad activity for AppLovin. onCreate requires the params map and the user extra, shows a
 * progress dialog and gets an AppLovinSdk for sdk_key tied to the user. It picks MAX mediation
 * only when unit_id_r is non-empty, then starts initializeSdk with AppLovinInitListener.
 * IncentivizedLoadListener shows a preloaded incentivized ad, with IncentivizedListener ending the
 * screen when that ad hides. RewardedListener drives the MAX ad, and ReloadTask retries its load.
 * They share adLoaded, handler, rewardedAd and incentivized through this activity.
 */
package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.HashMap;
import java.util.Map;

import app.ui.BaseActivity;
import app.dialogs.DialogUtils;

/**
 * Initialises AppLovin with "sdk_key" from the params and the "user" extra, then shows one
 * rewarded ad: MAX when "unit_id_r" is given, else the incentivized interstitial
 * (AppLovinInitListener).
 */
public class applovin extends BaseActivity {
    /**
     * Static, so it counts onCreate runs across all instances for the life of the process; it is
     * only ever increased.
     */
    public static int initCount;
    public ProgressDialog progressDialog;
    public String adUnitId;
    /**
     * Holds the AppLovinSdk instance, not the key string.
     */
    public AppLovinSdk sdkKey;
    public AppLovinIncentivizedInterstitial incentivized;
    public IncentivizedListener incentivizedListener;
    public MaxRewardedAd rewardedAd;
    /**
     * True once a MAX ad has loaded and false again after a failed show; ReloadTask loads only
     * while it is false.
     */
    public boolean adLoaded;
    /**
     * RewardedListener posts its delayed retry onto this handler.
     */
    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent p = getIntent();
        HashMap<String, String> d = DialogUtils.getParams(p); String u = p.getStringExtra("user");
        if (d == null || u == null) {finish(); return;}

        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.show();
        // null when absent; null or empty both select the incentivized interstitial.
        adUnitId = d.get("unit_id_r");
        sdkKey = AppLovinSdk.getInstance(d.get("sdk_key"), new AppLovinSdkSettings(this), this);
        sdkKey.setUserIdentifier(u);
        // For example, unit_id_r "abc" sets the provider to "max"; an absent or empty value leaves
        // the provider unset.
        if (adUnitId != null && !adUnitId.isEmpty()) sdkKey.setMediationProvider("max");
        initCount++;
        // Loading and showing continue from AppLovinInitListener's callback.
        sdkKey.initializeSdk(new AppLovinInitListener(this));
    }

    /**
     * Display and reward listener of the incentivized interstitial: hiding the ad ends the screen.
     */
    static class IncentivizedListener implements AppLovinAdDisplayListener, AppLovinAdRewardListener {
        public final applovin act;

        public IncentivizedListener(applovin act) {
            this.act = act;
        }

        @Override
        public final void adDisplayed(AppLovinAd ad) {
        }

        @Override
        public final void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
        }

        @Override
        public final void adHidden(AppLovinAd ad) {
            // The screen stays open under the ad and ends only once the ad is hidden.
            act.finish();
        }
    }

    /**
     * Preload listener of the incentivized interstitial: a received ad is shown, a failure shows the
     * error code and ends the screen.
     */
    static class IncentivizedLoadListener implements AppLovinAdLoadListener {
        public final applovin act;

        public IncentivizedLoadListener(applovin act) {
            this.act = act;
        }

        @Override
        public final void adReceived(AppLovinAd ad) {
            if (act.progressDialog.isShowing()) act.progressDialog.dismiss();
            // incentivizedListener serves as both the reward listener and the display listener;
            // null is passed as the video playback listener.
            act.incentivized.show(act, act.incentivizedListener, null, act.incentivizedListener);
        }

        @Override
        public final void failedToReceiveAd(int errorCode) {
            if (act.progressDialog.isShowing()) act.progressDialog.dismiss();
            // The raw error code is shown after "No fill: ".
            Toast.makeText(act, "No fill: " + errorCode, Toast.LENGTH_LONG).show();
            act.finish();
        }
    }

    /**
     * MAX rewarded listener: a loaded ad is shown and hiding it ends the screen; a failed load shows
     * the error and ends the screen; a failed show loads again 3 s later (TaskRunnable type 0).
     */
    static class RewardedListener implements MaxRewardedAdListener {
        public final applovin act;

        public RewardedListener(applovin act) {
            this.act = act;
        }

        @Override
        public final void onAdLoaded(MaxAd ad) {
            // Set before showAd, so a later ReloadTask run does not load a second ad.
            act.adLoaded = true;
            if (act.progressDialog.isShowing()) act.progressDialog.dismiss();
            act.rewardedAd.showAd();
        }

        @Override
        public final void onAdLoadFailed(String adUnitId, MaxError error) {
            if (act.progressDialog.isShowing()) act.progressDialog.dismiss();
            Toast.makeText(act, "" + error.getMessage(), Toast.LENGTH_LONG).show();
            act.finish();
        }

        @Override
        public final void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // Cleared so that a later load is allowed again.
            act.adLoaded = false;
            // TaskRunnable 0 receives this listener and runs 3000 ms later on act.handler.
            act.handler.postDelayed(new TaskRunnable(this, 0), 3000);
        }

        @Override
        public final void onUserRewarded(MaxAd ad, MaxReward reward) {
        }

        @Override
        public final void onAdHidden(MaxAd ad) {
            // Ends the screen once the user closes the MAX ad.
            act.finish();
        }
    }

    /**
     * Posted 3 s after initialisation: loads the MAX ad again while none is loaded and the screen is
     * still open.
     */
    static class ReloadTask implements Runnable {
        public final applovin act;

        public ReloadTask(applovin act) {
            this.act = act;
        }

        @Override
        public final void run() {
            // Both checks must pass; for example, once onAdLoaded has set adLoaded, this run does
            // nothing, and a finishing screen never starts a new load.
            if (!act.adLoaded && !act.isFinishing()) act.rewardedAd.loadAd();
        }
    }
}
