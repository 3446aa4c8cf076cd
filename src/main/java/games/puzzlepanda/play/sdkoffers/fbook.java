package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.HashMap;

import app.dialogs.DialogUtils;
import app.ui.BaseActivity;

/**
 * Audience Network rewarded video of the "unit_id_r" placement (the only fbook rows Offers keeps).
 * The video closing ends the screen (BaseActivity.onRewardedVideoClosed); a load error shows its
 * message and ends it.
 */
public class fbook extends BaseActivity implements RewardedVideoAdListener {
    public ProgressDialog progressDialog;
    public RewardedVideoAd rewardedVideoAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent p = getIntent();
        HashMap<String, String> d = DialogUtils.getParams(p); String u = p.getStringExtra("user");
        if (d == null || u == null) {finish(); return;}

        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.show();
        rewardedVideoAd = new RewardedVideoAd(this, d.get("unit_id_r"));
        // The user key goes with the load for the server-side reward; no row names a currency.
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(this)
                .withRewardData(new RewardData(u, null)).build());
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        rewardedVideoAd.show();
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        Toast.makeText(this, "" + error.getErrorMessage(), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }

    @Override
    public final void onRewardedVideoCompleted() {
    }

    @Override
    public final void onDestroy() {
        if (rewardedVideoAd != null) rewardedVideoAd.destroy();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }
}
