/*
 * Handles the replies to Profile's avatar upload and account deletion, chosen by kind, and both
 * paths close the loading dialog before anything else.
 */
package app.listeners;

import android.widget.Toast;

import com.bumptech.glide.Glide;

import app.ads.ResponseCallback;
import app.dialogs.DialogUtils;
import app.remote.AppState;
import app.ui.PreferenceStore;

import games.puzzlepanda.play.Profile;

/**
 * Outcome of Profile's account requests: kind 0 the avatar upload (the reply is the new avatar's
 * address), kind 1 the account deletion (the session ends and Profile closes with 19, which closes
 * Home too).
 */
public final class ProfileResultListener extends ResponseCallback {

    public final Profile profile;
    public final int kind;

    public ProfileResultListener(Profile profile, int kind) {
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String result) {
        Profile p = profile;
        p.loadingDialog.dismiss();
        // Any kind other than 0 takes the deletion path.
        if (kind == 0) {
            Glide.with(p).load(result).into(p.avatarView);
        } else {
            // Local data and credentials are cleared before the message appears, so the session is
            // gone even if OK is never pressed.
            PreferenceStore.clear();
            AppState.logout(p);
            // The result code is set before the activity finishes, which happens when OK is
            // pressed because showMessage receives finish true.
            p.setResult(19);
            DialogUtils.showMessage(p, result, true);
        }
    }

    @Override
    public void onFailure(int status, String message) {
        Profile p = profile;
        p.loadingDialog.dismiss();
        // Only deletion failures with status -9 offer a retry; upload failures always end in a
        // toast.
        if (status == -9 && kind == 1) {
            // Retry asks for the deletion again.
            p.logoutDialog = DialogUtils.showDialog(p.logoutDialog, p, v -> new ProfileClickListener(p, 9).onClick(v));
        } else {
            Toast.makeText(p, message, Toast.LENGTH_LONG).show();
        }
    }
}
