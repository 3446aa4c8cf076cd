package games.puzzlepanda.play.sdkoffers;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

/**
 * A loaded rewarded ad is shown and the screen ends behind it; a failed load shows the error and
 * ends the screen.
 */
class admob$1 extends RewardedAdLoadCallback {
    public final admob act;

    public admob$1(admob act) {
        this.act = act;
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedAd ad) {
        if (act.progressDialog.isShowing()) act.progressDialog.dismiss();
        // The user key goes with the ad for the network's server-side verification of the reward.
        ad.setServerSideVerificationOptions(
                new ServerSideVerificationOptions.Builder().setUserId(act.userId).build());
        ad.show(act, rewardItem -> { });
        act.finish();
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError error) {
        if (act.progressDialog.isShowing()) act.progressDialog.dismiss();
        Toast.makeText(act, "" + error.getMessage(), Toast.LENGTH_LONG).show();
        act.finish();
    }
}
