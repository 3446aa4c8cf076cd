/*
 * Turns one request's outcome into UI on the screen chosen by kind, casting the held activity to
 * that screen's class, so the kind must match the activity passed in. Successes dismiss the
 * spinner or show results. A failure with status -9 offers the shared connection dialog with a
 * retry for that screen; other failures show the message.
 */
package app.listeners;

import android.app.Activity;
import android.widget.Toast;

import app.ads.ResponseCallback;
import app.dialogs.DialogUtils;
import app.remote.LoginRequest;
import app.remote.ServerConfig;

import games.puzzlepanda.play.Gift;
import games.puzzlepanda.play.Home;
import games.puzzlepanda.play.Login;
import games.puzzlepanda.play.Register;

import java.util.ArrayList;
import java.util.HashMap;

import ui.GiftAdapter;

/**
 * Reports a request's outcome on its screen, chosen by kind: 1 Gift (the catalog: balance, then the
 * gift rows with the history map last), 2 Login (its start-up request), 3 Register.
 */
public final class Reporter extends ResponseCallback {

    public final Activity activity;
    public final int kind;

    public Reporter(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String result) {
        switch (kind) {
            case 1: {
                // For Gift, the success string is stored in Home's static field and also shown as
                // the balance.
                Home.currencyName = result;
                ((Gift) activity).balanceView.setText(result);
                return;
            }
            // On success, Login's start-up request only needs its spinner closed.
            case 2:
                ((Login) activity).loadingDialog.dismiss();
                return;
            case 3: {
                // Registered: the server's message is shown, and OK closes Register.
                Register r = (Register) activity;
                r.loadingDialog.dismiss();
                r.alertDialog = DialogUtils.showMessage(r, result, true);
                return;
            }
            default:
        }
    }

    @Override
    public void onItemsLoaded(ArrayList<HashMap<String, String>> items) {
        if (kind == 1) {
            Gift g = (Gift) activity;
            g.loadingDialog.dismiss();
            // The last element is the history map and is removed before the rest become the gift
            // rows. The list must therefore hold at least that one element, and the stored list is
            // the shortened one.
            Gift.giftState = items.remove(items.size() - 1);
            Gift.giftList = items;
            // With no gift rows left, the recycler gets no adapter.
            if (items.size() != 0) {
                g.giftRecycler.setAdapter(new GiftAdapter(g));
            }
        }
    }

    @Override
    public void onFailure(int status, String message) {
        switch (kind) {
            case 1: {
                Gift g = (Gift) activity;
                g.loadingDialog.dismiss();
                // Each screen keeps its connection dialog in a field of its own and passes it
                // back, so repeated failures reuse one dialog.
                if (status == -9) {
                    g.historyDialog = DialogUtils.showDialog(g.historyDialog, g, v -> g.loadGifts());
                } else {
                    // A Gift failure other than -9 shows the message and closes Gift on OK, while
                    // Login uses a toast and Register a dialog that leaves the screen open.
                    DialogUtils.showMessage(g, message, true);
                }
                return;
            }
            case 2: {
                Login l = (Login) activity;
                l.loadingDialog.dismiss();
                if (status == -9) {
                    l.extraDialog = DialogUtils.showDialog(l.extraDialog, l, v -> {
                        l.loadingDialog.show();
                        // The retry builds a new LoginRequest with this same Reporter as its
                        // listener.
                        ServerConfig.checkAccess(l, new LoginRequest(l, "devkey", false, this));
                    });
                } else {
                    Toast.makeText(l, message, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 3: {
                Register r = (Register) activity;
                r.loadingDialog.dismiss();
                if (status == -9) {
                    r.alertDialog = DialogUtils.showDialog(r.alertDialog, r, v -> r.submitRegistration());
                } else {
                    r.alertDialog = DialogUtils.showMessage(r, message, false);
                }
                return;
            }
            default:
        }
    }
}
