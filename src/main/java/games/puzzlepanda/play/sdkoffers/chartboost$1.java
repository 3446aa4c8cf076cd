package games.puzzlepanda.play.sdkoffers;

import android.content.SharedPreferences;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import games.puzzlepanda.play.Home;

import app.runnables.ShowToastRunnable;

import java.util.Objects;

class chartboost$1 extends ChartboostDelegate {
    public final chartboost owner;


    public chartboost$1(chartboost owner) {
        this.owner = owner;
    }

    @Override
    public final void didInitialize() {
        super.didInitialize();
        // The flag keeps a repeated initialization callback from requesting the video a second
        // time.
        if (!owner.videoRequested) {
            owner.videoRequested = true;
            Chartboost.showRewardedVideo("Default");
        }
    }

    @Override
    public final boolean shouldDisplayRewardedVideo(String location) {
        super.shouldDisplayRewardedVideo(location);
        // The loading dialog is hidden just before the video appears; returning true allows it to
        // display.
        if (owner.loadingDialog.isShowing())
            owner.loadingDialog.dismiss();
        return true;
    }


    @Override
    public final void didCloseRewardedVideo(String location) {
        super.didCloseRewardedVideo(location);
        // Only the "Default" location, the one requested in didInitialize, ends the activity.
        if (Objects.equals(location, "Default")) {
            SharedPreferences prefs = Home.prefs;
            owner.finish();
        }
    }

    @Override
    public final void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        super.didFailToLoadRewardedVideo(location, error);
        String message = ""+ error;
        int resultNone = chartboost.RESULT_NONE;
        // The error text is posted to the UI thread before the activity closes.
        owner.runOnUiThread(new ShowToastRunnable(owner, message, 11));
        owner.finish();
    }
}
