/*
 * Rewarded-ad activity for Google Mobile Ads. onCreate requires the params map and the user extra,
 * and finishes at once without either. It shows a progress dialog, sets adUnitId and initialises
 * MobileAds; the init callback starts AdMobTask 0 on a new thread. LoadCallback gets the load
 * result: it dismisses the dialog, then either shows the ad with the user id for verification or
 * shows a toast with the error. The activity finishes in both cases.
 */
package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import java.util.HashMap;

import app.ui.BaseActivity;
import app.dialogs.DialogUtils;

import androidx.annotation.NonNull;

/**
 * Initialises Google Mobile Ads and shows one rewarded ad of the "unit_id_r" unit from the params
 * (AdMobTask loads it, LoadCallback shows it).
 */
public class admob extends BaseActivity {
    public ProgressDialog progressDialog;
    public String adUnitId;
    public String userId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent p = getIntent();
        HashMap<String, String> d = DialogUtils.getParams(p); String u = p.getStringExtra("user");
        if (d == null || u == null) {finish(); return;}
        // Kept for LoadCallback, which attaches it to the loaded ad.
        userId = u;

        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.show();
        // A missing unit id is sent as empty, which the SDK answers with a failed load (LoadCallback).
        adUnitId = d.containsKey("unit_id_r") ? d.get("unit_id_r") : "";
        // The load starts only after initialisation completes, on its own new thread.
        MobileAds.initialize(this, status -> new Thread(new AdMobTask(this, 0)).start());
    }

    /**
     * A loaded rewarded ad is shown and the screen ends behind it; a failed load shows the error and
     * ends the screen.
     */
    static class LoadCallback extends RewardedAdLoadCallback {
        public final admob act;

        public LoadCallback(admob act) {
            this.act = act;
        }

        @Override
        public final void onAdLoaded(@NonNull RewardedAd ad) {
            // Dismisses the dialog only if it is still showing.
            if (act.progressDialog.isShowing()) act.progressDialog.dismiss();
            // The user key goes with the ad for the network's server-side verification of the reward.
            ad.setServerSideVerificationOptions(
                    new ServerSideVerificationOptions.Builder().setUserId(act.userId).build());
            // The earned-reward callback does nothing in this class.
            ad.show(act, rewardItem -> { });
            // Finished straight after show, so nothing here reacts when the ad closes.
            act.finish();
        }

        @Override
        public final void onAdFailedToLoad(@NonNull LoadAdError error) {
            if (act.progressDialog.isShowing()) act.progressDialog.dismiss();
            // Adding "" turns a null error message into the text "null".
            Toast.makeText(act, "" + error.getMessage(), Toast.LENGTH_LONG).show();
            act.finish();
        }
    }
}
