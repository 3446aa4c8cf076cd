package app.listeners;

import android.app.Activity;

import app.ads.ResponseCallback;
import app.dialogs.DialogUtils;

import games.puzzlepanda.play.Register;

/**
 * Reports a request's outcome on its screen, chosen by kind: 3 Register.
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
    public void onFailure(int status, String message) {
        switch (kind) {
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
