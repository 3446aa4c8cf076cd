/*
 * Response handler for four screens, chosen by kind: 0 for the Login dialog's sign-in, 1 for the
 * forgetDialog request, 2 for Profile updates, and any other kind for Support messages. extra
 * holds what the failure path needs: the login ImageView, the send Button, or a String payload. On
 * status -9 each kind replaces its stored dialog with a retry dialog. The RetryListener behind it
 * gets this callback, the saved extra and a code from 17 to 20. Other failures restore the button
 * and flags and show the message.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ads.ResponseCallback;
import app.dialogs.DialogUtils;
import app.remote.AppState;
import app.ui.FullscreenActivity;
import app.ui.PreferenceStore;

import games.puzzlepanda.play.Login;
import games.puzzlepanda.play.Profile;
import games.puzzlepanda.play.R;
import games.puzzlepanda.play.Support;

public final class ResultCallback extends ResponseCallback {

    public final int kind;
    public final FullscreenActivity target;
    public final Object extra;

    public ResultCallback(FullscreenActivity target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onSuccess(String result) {
        switch (kind) {
            case 0: {
                Login t = (Login) target;
                Login.openNextScreen(t, t.loginDialog);
                return;
            }
            case 1: {
                Login t = (Login) target;
                // Cancelling is enabled again, undoing the setCancelable(false) that
                // SubmitClickListener applies while the request runs. The server's text is then
                // shown in a non-cancelable alert that closes only with Ok.
                t.forgetDialog.setCancelable(true);
                t.forgetDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(t);
                builder.setMessage(result);
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", (dialog, which) -> dialog.dismiss());
                builder.create().show();
                return;
            }
            case 2: {
                Profile t = (Profile) target;
                t.loadingDialog.dismiss();
                // editMode 2 means a name change, so the name shown on the profile takes the
                // submitted name from extra.
                if (t.editMode == 2) {
                    t.nameView.setText((String) extra);
                }
                Toast.makeText(t, "Update successful", Toast.LENGTH_LONG).show();
                // editMode 4 ends the session: preferences are cleared, the user is logged out, and
                // Profile finishes with result 18.
                if (t.editMode == 4) {
                    PreferenceStore.clear();
                    AppState.logout(t);
                    t.setResult(18);
                    t.finish();
                }
                return;
            }
            default: {
                Support t = (Support) target;
                // Marks the message as sent with the ic_sent icon and the result text, then clears
                // sending.
                t.iconView.setImageResource(R.drawable.ic_sent);
                t.statusView.setText(result);
                t.sending = false;
            }
        }
    }

    @Override
    public void onFailure(int status, String message) {
        switch (kind) {
            case 0: {
                Login t = (Login) target;
                // Cancelling is enabled again in both outcomes. On -9 the login dialog closes, and
                // the retry dialog gets the login button as extra with code 17.
                t.loginDialog.setCancelable(true);
                if (status == -9) {
                    t.loginDialog.dismiss();
                    Dialog dialog = t.extraDialog;
                    ImageView btnLogin = (ImageView) extra;
                    t.extraDialog = DialogUtils.showDialog(dialog, t, new RetryListener(this, btnLogin, 17));
                } else {
                    // For other statuses, loggingIn is cleared, the login button's alpha goes back
                    // to 1.0, and the message appears under the form.
                    t.loggingIn = false;
                    ((ImageView) extra).setAlpha(1.0F);
                    t.loginErrorView.setText(message);
                    t.loginErrorView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 1: {
                Login t = (Login) target;
                t.forgetDialog.setCancelable(true);
                if (status == -9) {
                    t.forgetDialog.dismiss();
                    Dialog dialog = t.extraDialog;
                    Button btnSend = (Button) extra;
                    t.extraDialog = DialogUtils.showDialog(dialog, t, new RetryListener(this, btnSend, 18));
                } else {
                    // The forgetDialog flow shares loggingIn, which SubmitClickListener sets to
                    // true. Here it is cleared, and the button text goes back to retrieve.
                    t.loggingIn = false;
                    ((Button) extra).setText(t.getString(R.string.retrieve));
                    t.forgetErrorView.setText(message);
                    t.forgetErrorView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 2: {
                Profile t = (Profile) target;
                t.loadingDialog.dismiss();
                // Status -9 offers a retry through logoutDialog with code 19. Status -1 shows the
                // message through DialogUtils.showMessage. Any other status shows a toast.
                if (status == -9) {
                    Dialog dialog = t.logoutDialog;
                    String payload = (String) extra;
                    t.logoutDialog = DialogUtils.showDialog(dialog, t, new RetryListener(this, payload, 19));
                } else if (status == -1) {
                    DialogUtils.showMessage(t, message, false);
                } else {
                    Toast.makeText(t, message, Toast.LENGTH_LONG).show();
                }
                return;
            }
            default: {
                Support t = (Support) target;
                // sending is cleared first, so it ends up false on every failure path. Status 0
                // marks the message as failed with ic_error and gray italic message text.
                t.sending = false;
                if (status == -9) {
                    Dialog dialog = t.dialog;
                    String payload = (String) extra;
                    t.dialog = DialogUtils.showDialog(dialog, t, new RetryListener(this, payload, 20));
                } else if (status == 0) {
                    t.iconView.setImageResource(R.drawable.ic_error);
                    t.statusView.setText("failed");
                    t.messageView.setText(message);
                    t.messageView.setTextColor(Color.GRAY);
                    t.messageView.setTypeface(t.messageView.getTypeface(), Typeface.ITALIC);
                } else {
                    Toast.makeText(t, message, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
