package games.puzzlepanda.play.sdkoffers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import app.runnables.ShowToastRunnable;

import games.puzzlepanda.play.Home;

import offers.OfferError;
import offers.OfferListener;

class fyber$1 implements OfferListener {
    public final fyber act;


    public fyber$1(fyber act) {
        this.act = act;
    }

    @Override
    public final void openIntent(final Intent intent) {
        act.startActivity(intent);
        // TaskRunnable type 2 finishes this activity 1000 ms after the offer intent starts.
        new Handler().postDelayed(new TaskRunnable(this, 2), 1000);
        SharedPreferences prefs = Home.prefs;
    }

    @Override
    public final void onError(final OfferError offerError) {
        if (act.loadingDialog.isShowing()) {
            act.loadingDialog.dismiss();
        }
        // The reason is shown on the UI thread, then the activity closes.
        act.runOnUiThread(new ShowToastRunnable(act, ""+ offerError.reason, 0));
        act.finish();
    }
}
