package games.puzzlepanda.play.sdkoffers;

import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * MAX rewarded listener: a loaded ad is shown and hiding it ends the screen; a failed load shows
 * the error and ends the screen; a failed show loads again 3 s later (TaskRunnable type 0).
 */
class applovin$3 implements MaxRewardedAdListener {
    public final applovin act;

    public applovin$3(applovin act) {
        this.act = act;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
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
        act.adLoaded = false;
        act.handler.postDelayed(new TaskRunnable(this, 0), 3000);
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        act.finish();
    }
}
