/*
 * Shows the user's profile. onCreate binds the views, registers an image-pick launcher and a
 * camera-permission launcher, shows the loading dialog, and requests profile data through
 * ServerConfig.checkAccess with a ProfileRequest wrapping a ProfileLoadCallback. Taps on the
 * avatar, the name and the menu entries go to ProfileClickListener with codes 0 to 7.
 * sendProfileUpdate sends a new name and the current editMode through a ConfigFetchCallback.
 */
package games.puzzlepanda.play;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.listeners.ResultCallback;
import app.listeners.ImagePickCallback;
import app.listeners.ProfileClickListener;
import app.listeners.ProfileLoadCallback;

import app.ui.FullscreenActivity;

import java.util.HashMap;

import app.remote.AppState;
import app.remote.ConfigFetchCallback;
import app.remote.ProfileRequest;
import app.remote.ServerConfig;

import app.dialogs.DialogUtils;

public class Profile extends FullscreenActivity {

    public TextView nameView;
    public TextView emailView;
    public TextView countryView;
    public ImageView avatarView;

    public Dialog logoutDialog;
    public Dialog deleteDialog;
    public Dialog settingsDialog;

    public int editMode;

    public Dialog loadingDialog;

    /**
     * Both launchers are registered in onCreate, as AndroidX requires before the activity starts.
     * This one starts an activity for a result and reports to ImagePickCallback code 0.
     */
    public ActivityResultLauncher pickImageLauncher;
    /**
     * Requests a runtime permission and reports the granted flag to ImagePickCallback code 1.
     */
    public ActivityResultLauncher cameraLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile);

        loadingDialog = DialogUtils.createLoadingDialog(Profile.this);

        avatarView = findViewById(R.id.profile_avatarView);
        nameView = findViewById(R.id.profile_nameView);
        countryView = findViewById(R.id.profile_countryView);
        emailView = findViewById(R.id.profile_emailView);

        TextView balanceView = findViewById(R.id.profile_balView);
        // The balance field starts out showing Home.currencyName text rather than an amount.
        balanceView.setText(Home.currencyName);

        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ImagePickCallback(this, 0));

        cameraLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                new ImagePickCallback(this, 1));

        // Shown before the request goes out; nothing in this class dismisses it.
        loadingDialog.show();

        ProfileLoadCallback callback = new ProfileLoadCallback(this, 2);
        // The load callback is built with code 2 and handed to the request.
        ServerConfig.checkAccess(Profile.this, new ProfileRequest(this, callback));

        avatarView.setOnClickListener(new ProfileClickListener(this, 0));
        nameView.setOnClickListener(new ProfileClickListener(this, 1));
        findViewById(R.id.profile_go_delete).setOnClickListener(new ProfileClickListener(this, 2));
        findViewById(R.id.profile_go_logout).setOnClickListener(new ProfileClickListener(this, 3));
        findViewById(R.id.profile_back).setOnClickListener(new ProfileClickListener(this, 4));

        findViewById(R.id.profile_go_settings).setOnClickListener(new ProfileClickListener(this, 5));
        findViewById(R.id.profile_go_rate).setOnClickListener(new ProfileClickListener(this, 6));
        findViewById(R.id.profile_go_support).setOnClickListener(new ProfileClickListener(this, 7));
    }

    /**
     * The guard avoids re-showing an open dialog. editMode is read at call time and stays 0 unless
     * assigned elsewhere; it is sent as a string, e.g. "0".
     */
    public final void sendProfileUpdate(String name) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // The callback receives the new name and code 2.
        ResultCallback callback = new ResultCallback(this, name, 2);
        HashMap params = new HashMap<>();
        String[] keys = AppState.keys;
        // Parameter names are taken by index from AppState.keys.
        params.put(keys[30], name);
        params.put(keys[17], String.valueOf(editMode));
        ServerConfig.checkAccess(this, new ConfigFetchCallback(this, params, callback));
    }
}
