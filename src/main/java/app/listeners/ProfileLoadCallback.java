/*
 * Fills Profile's account fields from the loaded map. On failure it either offers a connection
 * retry or shows the message as a toast, and both paths dismiss the loading dialog first.
 */
package app.listeners;

import android.widget.Toast;

import com.bumptech.glide.Glide;

import app.ads.ResponseCallback;
import app.dialogs.DialogUtils;
import app.remote.ProfileRequest;
import app.remote.ServerConfig;

import games.puzzlepanda.play.Profile;

import java.util.HashMap;

/**
 * Profile's account data (ProfileRequest): name, email, country and avatar fill the screen. Kind 2
 * is the only one Profile makes.
 */
public final class ProfileLoadCallback extends ResponseCallback {

    // The reply's field names (name, email, country, avatar) are absent with the class: declared
    // with no text.
    public static final String[] keys = new String[4];

    public final Profile profile;
    public final int kind;

    public ProfileLoadCallback(Profile profile, int kind) {
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public void onMap(HashMap data) {
        Profile p = profile;
        p.loadingDialog.dismiss();
        // Values are looked up through the keys table, and a field the map lacks gives null, which
        // leaves that text view empty.
        p.nameView.setText((String) data.get(keys[0]));
        p.emailView.setText((String) data.get(keys[1]));
        p.countryView.setText((String) data.get(keys[2]));
        Glide.with(p).load((String) data.get(keys[3])).into(p.avatarView);
    }

    @Override
    public void onFailure(int status, String message) {
        Profile p = profile;
        p.loadingDialog.dismiss();
        // Status -9 gets the connection dialog with a retry; every other status shows the server's
        // message as a toast.
        if (status == -9) {
            // Retry sends the same request again.
            p.logoutDialog = DialogUtils.showDialog(p.logoutDialog, p, v -> {
                p.loadingDialog.show();
                // The retry passes this same callback, so its reply comes back to these handlers.
                ServerConfig.checkAccess(p, new ProfileRequest(p, this));
            });
        } else {
            Toast.makeText(p, message, Toast.LENGTH_LONG).show();
        }
    }
}
