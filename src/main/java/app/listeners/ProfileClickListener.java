/*
 * Routes the Profile screen's buttons and dialog buttons by kind, from 0 to 9. Kinds 0 to 7 pick a
 * picture, open the name dialog, open the deletion prompt, log out, go back, open Settings, open
 * the store page and open Support. Kind 2 attaches kinds 8 and 9 to the deletion prompt's no and
 * yes buttons. The name dialog is kept in profile.deleteDialog and the deletion prompt in
 * profile.settingsDialog. Each is built once and reused, so later clicks only reset and show it.
 * Picture picking goes through the image and permission launchers, and deletion goes through
 * ServerConfig.checkAccess.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialogs.DialogUtils;
import app.remote.AppState;
import app.remote.LoginRequest;
import app.remote.ServerConfig;
import app.ui.PreferenceStore;

import games.puzzlepanda.play.Profile;
import games.puzzlepanda.play.R;
import games.puzzlepanda.play.Settings;
import games.puzzlepanda.play.Support;

public final class ProfileClickListener implements View.OnClickListener {

    public final int kind;
    public final Profile profile;

    public ProfileClickListener(Profile target, int kind) {
        this.kind = kind;
        this.profile = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Runtime permission checks apply only from API 23 (M). Older versions go straight
                // to the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(profile, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        Intent pickIntent = new Intent(Intent.ACTION_PICK);
                        pickIntent.setType("image/*");
                        profile.pickImageLauncher.launch(pickIntent);
                    } else {
                        // If the user has refused before, a "Permission Needed" dialog is shown
                        // first, and its OK button starts the request. Otherwise the request
                        // starts at once. Both paths use cameraLauncher, although the permission
                        // asked for is storage write.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(profile, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(profile);
                            alertDialogBuilder.setTitle("Permission Needed");
                            alertDialogBuilder.setMessage("Rationale");
                            alertDialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> profile.cameraLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
                            alertDialogBuilder.create().show();
                        } else {
                            profile.cameraLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                } else {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setType("image/*");
                    profile.pickImageLauncher.launch(pickIntent);
                }
                return;
            case 1:
                // editMode is set to 2 before the dialog is built, so the title checks below and
                // the check in SubmitClickListener both see name-change mode.
                profile.editMode = 2;
                if (profile.deleteDialog == null) {
                    // On first use the dialog is built and its submit button gets the Profile
                    // constructor of SubmitClickListener, which runs mode 1.
                    profile.deleteDialog = DialogUtils.createDialog(profile, R.layout.dialog_profile, 0.6F);
                    profile.deleteDialog.setCancelable(true);
                    profile.deleteDialog.setCanceledOnTouchOutside(true);
                    TextView title = profile.deleteDialog.findViewById(R.id.dialog_profile_titleView);
                    TextView desc = profile.deleteDialog.findViewById(R.id.dialog_profile_inputView);
                    if (profile.editMode == 2) {
                        title.setText(profile.getString(R.string.change_name));
                        desc.setText(profile.getString(R.string.enter_name));
                    }
                    EditText input = profile.deleteDialog.findViewById(R.id.dialog_profile_inputEdit);
                    Button submit = profile.deleteDialog.findViewById(R.id.dialog_profile_btn);
                    submit.setOnClickListener(new SubmitClickListener(profile, submit, input));
                } else {
                    TextView title = profile.deleteDialog.findViewById(R.id.dialog_profile_titleView);
                    TextView desc = profile.deleteDialog.findViewById(R.id.dialog_profile_inputView);
                    EditText input = profile.deleteDialog.findViewById(R.id.dialog_profile_inputEdit);
                    // On reuse, only the input is cleared and the texts are reset. The submit
                    // listener attached at creation stays in place.
                    input.setText("");
                    if (profile.editMode == 2) {
                        title.setText(profile.getString(R.string.change_name));
                        desc.setText(profile.getString(R.string.enter_name));
                    }
                }
                profile.deleteDialog.show();
                return;
            case 2:
                if (profile.settingsDialog == null) {
                    // The deletion prompt reuses the dialog_quit layout with the delete_acc_desc
                    // text and a red yes button. No maps to kind 8, which dismisses, and yes maps
                    // to kind 9, which sends the request.
                    profile.settingsDialog = DialogUtils.createDialog(profile, R.layout.dialog_quit, 0.8F);
                    TextView desc = profile.settingsDialog.findViewById(R.id.dialog_quit_desc);
                    desc.setText(profile.getString(R.string.delete_acc_desc));
                    profile.settingsDialog.findViewById(R.id.dialog_quit_no).setOnClickListener(new ProfileClickListener(profile, 8));
                    Button btnYes = profile.settingsDialog.findViewById(R.id.dialog_quit_yes);
                    btnYes.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                    btnYes.setTextColor(Color.WHITE);
                    btnYes.setOnClickListener(new ProfileClickListener(profile, 9));
                }
                profile.settingsDialog.show();
                return;
            case 3:
                // Clears stored preferences and logs out before finishing, and reports result code
                // 18 to the activity that started Profile.
                PreferenceStore.clear();
                AppState.logout(profile);
                profile.setResult(18);
                profile.finish();
                return;
            case 4:
                profile.onBackPressed();
                return;
            case 5:
                Intent settingsIntent = new Intent(profile, Settings.class);
                // Settings is started through pickImageLauncher rather than startActivity. Its
                // result therefore arrives at the callback that launcher was registered with, the
                // same one that receives picked images.
                profile.pickImageLauncher.launch(settingsIntent);
                return;
            case 6:
                final String appPackageName = profile.getPackageName();
                // The market: scheme opens an installed store app. If nothing handles it,
                // ActivityNotFoundException falls back to the store web page for the same package
                // id.
                try {
                    profile.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))
                    );
                } catch (ActivityNotFoundException anfe) {
                    profile.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))
                    );
                }
                return;
            case 7:
                profile.startActivity(new Intent(profile, Support.class));
                return;
            case 8:
                // Kinds 8 and 9 are attached only by kind 2, after it has created settingsDialog,
                // so the dialog exists when they run.
                profile.settingsDialog.dismiss();
                return;
            default:
                profile.settingsDialog.dismiss();
                // The loading dialog is shown before "me/del" is posted through a LoginRequest via
                // checkAccess. The reply goes to a ProfileResultListener of kind 1.
                profile.loadingDialog.show();
                ProfileResultListener callback = new ProfileResultListener(profile, 1);
                LoginRequest request = new LoginRequest(profile, "me/del", true, callback);
                ServerConfig.checkAccess(profile, request);
        }
    }
}
