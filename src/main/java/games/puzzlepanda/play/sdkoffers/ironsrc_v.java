/*
 * Plays an ironSource rewarded video from a screen that waits behind a progress dialog. onCreate
 * registers this screen as the rewarded-video listener, sets the user id and starts the SDK. The
 * first availability change to true dismisses the dialog and shows the video. The closed flag
 * keeps the video from being shown twice, or after the screen is destroyed.
 */
package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashMap;

import app.ui.BaseActivity;
import app.dialogs.DialogUtils;

/**
 * ironSource rewarded video for the "user" extra, with "app_key" from the params. The video
 * closing ends the screen (BaseActivity.onRewardedVideoAdClosed); TaskRunnable type 7 closes a
 * screen that shows nothing within 10 s.
 */
public class ironsrc_v extends BaseActivity implements RewardedVideoListener {
    public ProgressDialog progressDialog;
    public boolean closed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent p = getIntent();
        HashMap<String, String> d = DialogUtils.getParams(p); String u = p.getStringExtra("user");
        // Without params or a user key nothing can be started, so the screen ends before any SDK
        // call.
        if (d == null || u == null) {finish(); return;}

        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.show();
        // The listener and user id are set before init, so any availability change that init
        // produces reaches this screen with the user already set.
        IronSource.setRewardedVideoListener(this);
        IronSource.setUserId(u);
        IronSource.init(this, d.get("app_key"), IronSource.AD_UNIT.REWARDED_VIDEO);
        new Handler().postDelayed(new TaskRunnable(this, 7), 10000);
    }

    @Override
    public final void onRewardedVideoAvailabilityChanged(boolean available) {
        // Availability can change many times; only the first true that arrives while the screen is
        // alive shows a video.
        if (available && !closed) {
            closed = true;
            progressDialog.dismiss();
            IronSource.showRewardedVideo();
        }
    }

    @Override
    public final void onRewardedVideoAdOpened() {
    }

    @Override
    public final void onRewardedVideoAdShowFailed(IronSourceError error) {
        Toast.makeText(this, "" + error.getErrorMessage(), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public final void onDestroy() {
        // Marks the screen closed so that a later availability change no longer dismisses the
        // dialog or starts a video.
        closed = true;
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }
}
