/*
 * A job posted by Home or Offers. Kind 14 casts the activity to Home and starts the access check
 * that leads to the account GET, with HomeCallback mode 2 receiving the result. Any other kind
 * casts the activity to Offers and sets its balance view to Home.currencyName.
 */
package app.tasks;

import android.app.Activity;

import app.listeners.HomeCallback;
import app.remote.ServerConfig;
import app.remote.ViewClickListener;

import games.puzzlepanda.play.Home;
import games.puzzlepanda.play.Offers;

/**
 * Balance jobs posted when a screen opens: kind 14 (Home) asks the server for the account's
 * values, whose "balance" HomeCallback mode 2 shows; kind 15 (Offers) shows the known balance.
 */
public final class DelayedTask implements Runnable {

    public final Activity activity;
    public final int kind;

    public DelayedTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 14) {
            // Kind 14 needs a Home activity and every other kind needs an Offers; any other
            // activity makes the cast throw ClassCastException.
            Home h = (Home) activity;
            ServerConfig.checkAccess(h, new ViewClickListener(h, new HomeCallback(h, 2)));
        } else {
            Offers o = (Offers) activity;
            o.balanceView.setText(Home.currencyName);
        }
    }
}
