/*
 * Opens an ironSource offerwall from a screen that waits behind a progress dialog. onCreate
 * registers this screen as the offerwall listener, sets the user id and starts the SDK. The first
 * availability report of true dismisses the dialog and shows the wall. The closed flag keeps the
 * wall from being shown twice, or after the screen is destroyed.
 */
package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.util.HashMap;

import app.ui.BaseActivity;
import app.dialogs.DialogUtils;

/**
 * ironSource offerwall for the "user" extra, with "app_key" from the params. The wall closing ends
 * the screen (BaseActivity.onOfferwallClosed); TaskRunnable type 6 closes a screen that shows
 * nothing within 10 s.
 */
public class ironsrc_c extends BaseActivity implements OfferwallListener {
    public ProgressDialog progressDialog;
    public boolean closed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent p = getIntent();
        HashMap<String, String> d = DialogUtils.getParams(p); String u = p.getStringExtra("user");
        // Without params or a user key nothing can be started, so the screen ends before any SDK
        // call.
        if (d == null || u == null) {finish(); return;}

        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.show();
        // The listener and user id are set before init, so any availability report that init
        // produces reaches this screen with the user already set.
        IronSource.setOfferwallListener(this);
        IronSource.setUserId(u);
        IronSource.init(this, d.get("app_key"), IronSource.AD_UNIT.OFFERWALL);
        new Handler().postDelayed(new TaskRunnable(this, 6), 10000);
    }

    @Override
    public final void onOfferwallAvailable(boolean available) {
        // Availability can be reported more than once; only the first true that arrives while the
        // screen is alive shows the wall.
        if (available && !closed) {
            closed = true;
            progressDialog.dismiss();
            IronSource.showOfferwall();
        }
    }

    @Override
    public final void onOfferwallOpened() {
    }

    @Override
    public final void onOfferwallShowFailed(IronSourceError error) {
        Toast.makeText(this, "" + error.getErrorMessage(), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public final void onDestroy() {
        // Marks the screen closed so that a late availability report no longer dismisses the
        // dialog or shows the wall.
        closed = true;
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }
}
