/*
 * Shows one Chartboost rewarded video for a user and closes itself afterwards. onCreate reads the
 * app id and signature from the intent extras and the user from the "user" extra. It shows a
 * loading dialog, sets the user as the Chartboost custom id, registers a Delegate and starts the
 * SDK. The Delegate requests the video once the SDK is initialized and hides the dialog just
 * before the video is shown. It finishes the activity when the video is closed or fails to load.
 */
package games.puzzlepanda.play.sdkoffers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import java.util.HashMap;
import java.util.Objects;

import app.dialogs.DialogUtils;
import app.runnables.ShowToastRunnable;

public class chartboost extends Activity {
    public static final int RESULT_NONE = 0;
    /**
     * Set by didInitialize so that only one video is requested, even if initialization is reported
     * again.
     */
    public boolean videoRequested = false;
    public ProgressDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        HashMap r = DialogUtils.parseExtras(data);
        String user = data.getStringExtra("user");

        // The else branch keeps setup from running after finish(); in that case loadingDialog
        // stays null, which is why onDestroy checks for null.
        if (r == null||user == null)
            finish();
        else {
            loadingDialog = DialogUtils.createDialog(this);
            loadingDialog.show();
            Chartboost.setCustomId(user);
            Chartboost.setDelegate(new Delegate(this));
            // The credentials are read from the "app_id" and "app_signature" keys of the parsed
            // extras.
            Chartboost.startWithAppId((Context) this, (String) r.get("app_id"), (String) r.get("app_signature"));
        }
    }

    @Override
    public final void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    static class Delegate extends ChartboostDelegate {
        public final chartboost owner;


        public Delegate(chartboost owner) {
            this.owner = owner;
        }

        @Override
        public final void didInitialize() {
            super.didInitialize();
            if (!owner.videoRequested) {
                owner.videoRequested = true;
                // This "Default" location must match the one checked in didCloseRewardedVideo, or
                // closing the video would leave the activity open.
                Chartboost.showRewardedVideo("Default");
            }
        }

        @Override
        public final boolean shouldDisplayRewardedVideo(String location) {
            super.shouldDisplayRewardedVideo(location);
            // Returning true lets the video display; the spinner is dismissed first so it does not
            // cover the video.
            if (owner.loadingDialog.isShowing())
                owner.loadingDialog.dismiss();
            return true;
        }


        @Override
        public final void didCloseRewardedVideo(String location) {
            super.didCloseRewardedVideo(location);
            // A close at any other location leaves the activity open.
            if (Objects.equals(location, "Default")) {
                owner.finish();
            }
        }

        @Override
        public final void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            super.didFailToLoadRewardedVideo(location, error);
            // String concatenation turns a null error into the text "null" instead of throwing.
            String message = ""+ error;
            owner.runOnUiThread(new ShowToastRunnable(owner, message, 11));
            owner.finish();
        }
    }
}
