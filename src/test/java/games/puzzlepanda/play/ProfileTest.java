/*
 * Tests Profile and the Settings and Support screens it opens, with the network removed before
 * every test so each load or send takes the offline path unless an earlier step fails. open()
 * builds and idles Profile; stop() runs one step and turns a LinkageError into the class names of
 * every frame in its cause chain, so a test can check which class the failure passed through.
 * Judging by what the tests find in them, Profile's dialog fields hold other jobs than their
 * names: logoutDialog the connection retry, deleteDialog the name dialog, settingsDialog the
 * delete confirmation.
 */
package games.puzzlepanda.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.ui.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void offline() {
        PreferenceStore.debugMode = true;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info makes the app's connectivity check report offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * After the idle the first load has already failed, so every test starts with the retry dialog
     * showing.
     */
    static Profile open() {
        Profile p = Robolectric.buildActivity(Profile.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    /** Runs r and returns what stopped it, with its causes' classes. */
    static String stop(Runnable r) {
        try {
            r.run();
        } catch (LinkageError e) {
            StringBuilder trace = new StringBuilder();
            // Walks getCause() so the class that actually failed is in the text even when the
            // error only wraps it.
            for (Throwable t = e; t != null; t = t.getCause()) {
                for (StackTraceElement el : t.getStackTrace()) trace.append(el.getClassName()).append(' ');
            }
            return trace.toString();
        }
        return null;
    }

    @Test
    public void offlineLoadShowsRetryDialogThatSendsAgain() {
        Profile p = open();
        assertFalse(p.loadingDialog.isShowing());
        // The retry dialog lives in the logoutDialog field.
        Dialog retry = p.logoutDialog;
        assertTrue(retry.isShowing());
        retry.findViewById(R.id.dialog_connection_retry).performClick();
        assertTrue(p.loadingDialog.isShowing());
        // Idling runs the resent request, which fails offline again and shows the same dialog
        // object.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(retry.isShowing());
        assertFalse(p.loadingDialog.isShowing());
    }

    @Test
    public void nameDialogKeepsAnEmptyName() {
        Profile p = open();
        p.nameView.performClick();
        // The name dialog lives in the deleteDialog field.
        Dialog d = p.deleteDialog;
        assertTrue(d.isShowing());
        assertEquals(p.getString(R.string.change_name), ((TextView) d.findViewById(R.id.dialog_profile_titleView)).getText().toString());
        assertEquals(p.getString(R.string.enter_name), ((TextView) d.findViewById(R.id.dialog_profile_inputView)).getText().toString());
        Button submit = d.findViewById(R.id.dialog_profile_btn);
        submit.performClick();
        // Checked as a literal, not a resource, so this depends on the text the app uses for its
        // toast.
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        // The button label goes back to the update text after the empty name is refused.
        assertEquals(p.getString(R.string.update), submit.getText().toString());
        assertTrue(d.isShowing());

        // A name is sent: the dialog closes, then the update request stops at the hidden path of
        // ConfigFetchCallback.
        ((EditText) d.findViewById(R.id.dialog_profile_inputEdit)).setText("Ann");
        // The click sends the name, and the failure surfaces while the click runs.
        String trace = stop(submit::performClick);
        assertFalse(d.isShowing());
        assertTrue(p.loadingDialog.isShowing());
        assertTrue(trace, trace.contains("app.remote.ConfigFetchCallback"));
    }

    @Test
    public void deleteAsksFirstThenSendsTheDeletion() {
        Profile p = open();
        // The start-up retry dialog is closed first so that 438 proves the deletion showed it
        // again.
        p.logoutDialog.dismiss();
        p.findViewById(R.id.profile_go_delete).performClick();
        // The confirmation lives in the settingsDialog field; No only closes it.
        Dialog confirm = p.settingsDialog;
        assertTrue(confirm.isShowing());
        assertEquals(p.getString(R.string.delete_acc_desc), ((TextView) confirm.findViewById(R.id.dialog_quit_desc)).getText().toString());
        confirm.findViewById(R.id.dialog_quit_no).performClick();
        assertFalse(confirm.isShowing());

        p.findViewById(R.id.profile_go_delete).performClick();
        confirm.findViewById(R.id.dialog_quit_yes).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(p.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // Offline: the deletion's retry dialog; its button asks again.
        assertFalse(p.loadingDialog.isShowing());
        assertTrue(p.logoutDialog.isShowing());
        p.logoutDialog.findViewById(R.id.dialog_connection_retry).performClick();
        assertTrue(p.loadingDialog.isShowing());
    }

    @Test
    public void logoutClearsTheSessionThenStopsAtRemoteStoresHiddenTable() {
        Profile p = open();
        // Adds a key so that isEmpty at 448 proves logout cleared the static map and did not just
        // find it empty.
        PreferenceStore.sessionValues.put("gift_list", null);
        String trace = stop(() -> p.findViewById(R.id.profile_go_logout).performClick());
        assertTrue(PreferenceStore.sessionValues.isEmpty());
        assertNotNull(trace);
        assertTrue(trace, trace.contains("app.remote.RemoteStore"));
        // The flow stops before Profile gets to finish.
        assertFalse(p.isFinishing());
    }

    @Test
    public void settingsLogoutReturns21WhichProfileTakesAsLogout() {
        Profile p = open();
        p.findViewById(R.id.profile_go_settings).performClick();
        // Settings is started for a result, which is how the 21 gets back to Profile at 467.
        Intent next = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Settings.class.getName(), next.getComponent().getClassName());

        // Built from the same intent, as the system would start it.
        Settings s = Robolectric.buildActivity(Settings.class, next).setup().get();
        s.findViewById(R.id.settings_logout).performClick();
        assertTrue(s.isFinishing());
        assertEquals(21, shadowOf(s).getResultCode());

        PreferenceStore.sessionValues.put("gift_list", null);
        // receiveResult delivers code 21 to Profile's result handling, which then runs the same
        // logout path as the button.
        String trace = stop(() -> shadowOf(p).receiveResult(next, 21, null));
        assertTrue(PreferenceStore.sessionValues.isEmpty());
        assertTrue(trace, trace.contains("app.remote.RemoteStore"));
    }

    /**
     * NATIVE graphics lets createBitmap and compress write a real 400 by 300 PNG that Profile can
     * read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarAsksForStorageThenSendsThePickedImagesThumbnail() throws Exception {
        Profile p = open();
        p.avatarView.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(p).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Answers the storage request as granted, which leads Profile to start the image picker.
        p.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        File png = new File(p.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://gallery.example/images/7");
        // Every query for the picked URI gets this cursor: moveToFirst succeeds, any column maps
        // to index 0 and getString returns the PNG's path, so Profile resolves the URI to the
        // cache file.
        shadowOf(p.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return png.getPath();
            }

            @Override
            public void close() {
            }
        });
        // The thumbnail is made and sent: the upload stops at its own hidden table.
        String trace = stop(() -> shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked)));
        // The latest toast is the message, so if nothing was thrown the failure shows what Profile
        // reported instead.
        assertNotNull(ShadowToast.getTextOfLatestToast(), trace);
        assertTrue(trace, trace.contains("app.remote.ProfileUploadCallback"));
        assertTrue(p.loadingDialog.isShowing());
    }

    @Test
    public void supportAndStorePage() {
        Profile p = open();
        p.findViewById(R.id.profile_go_support).performClick();
        assertEquals(Support.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        p.findViewById(R.id.profile_go_rate).performClick();
        Intent store = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + p.getPackageName(), store.getDataString());
    }

    @Test
    public void supportNeedsTwentyCharactersAndShowsTheSendOutcome() {
        // Support is started on its own, not through Profile.
        Support s = Robolectric.buildActivity(Support.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first poll tried to load the thread; offline it is tried again 20 s later.
        assertFalse(s.loaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(s.loaded);

        // 19 characters are refused with msg_short and nothing is sent; the 20-character text at
        // 542 is the shortest accepted here.
        s.messageInput.setText("nineteen character.");
        s.findViewById(R.id.support_send).performClick();
        assertEquals(s.getString(R.string.msg_short), ShadowToast.getTextOfLatestToast());
        assertFalse(s.sending);

        s.messageInput.setText("twenty characters ok");
        s.findViewById(R.id.support_send).performClick();
        assertTrue(s.sending);
        // The text moves into messageView and the input is cleared before the send completes.
        assertEquals("twenty characters ok", s.messageView.getText().toString());
        assertEquals("", s.messageInput.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(s.sending);
        // Offline, the send ends and s.dialog offers a retry.
        assertTrue(s.dialog.isShowing());
        // Retry sends the same message again.
        s.dialog.findViewById(R.id.dialog_connection_retry).performClick();
        assertTrue(s.sending);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.dialog.isShowing());

        // A reply with status 0 marks the message failed.
        new app.listeners.ResultCallback(s, "twenty characters ok", 3).onFailure(0, "Closed");
        assertEquals("failed", s.statusView.getText().toString());
        assertEquals("Closed", s.messageView.getText().toString());
        // The error icon is checked by the drawable's resource id.
        assertEquals(R.drawable.ic_error, shadowOf(s.iconView.getDrawable()).getCreatedFromResId());

        s.findViewById(R.id.support_back).performClick();
        assertTrue(s.isFinishing());
    }
}
