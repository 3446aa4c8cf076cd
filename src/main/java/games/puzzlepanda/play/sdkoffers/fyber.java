/*
 * Opens an offer for a user through an OfferwallInitializer and then closes itself. onCreate reads
 * the app id and security token from the intent extras and the user from the "user" extra. It
 * writes the token and user into the initializer's credentials, starts the initializer and sends
 * an OfferRequest. WallListener receives the result: it either starts the returned intent and
 * closes the activity one second later through TaskRunnable type 2, or shows the error and
 * finishes.
 */
package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import app.ui.BaseActivity;

import io.adjoe.protection.b0_2;

import java.util.HashMap;

import ads.AdController;
import offers.OfferError;
import offers.OfferListener;
import offers.OfferRequest;
import offerwall.OfferwallInitializer;
import app.dialogs.DialogUtils;
import app.runnables.ShowToastRunnable;

public class fyber extends BaseActivity {
    public static final int RESULT_NONE = 0;
    public ProgressDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        HashMap r = DialogUtils.parseExtras(data);
        String user = data.getStringExtra("user");

        if (r == null||user == null)
            finish();
        else {
            loadingDialog = DialogUtils.createDialog(this);
            loadingDialog.show();
            try {
                OfferwallInitializer initializer = OfferwallInitializer.create(this, (String) r.get("app_id"));
                String securityToken = (String) r.get("security_token");
                // Credentials are written only while the initializer has not started, so an
                // initializer that is already running keeps the values it has.
                if (!initializer.started.get()) {
                    b0_2 credentials = initializer.config.credentials;
                    // The token is trimmed of surrounding whitespace; a missing token is stored as
                    // null.
                    credentials.c = securityToken != null ? securityToken.trim() : null;
                }
                // The user id is stored only if AdController.isValid accepts it.
                if (!initializer.started.get() && AdController.isValid(user)) {
                    initializer.config.credentials.b = user;
                }
                initializer.start();
                final WallListener offerListener = new WallListener(this);

                new OfferRequest(offerListener).request(fyber.this);
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    static class WallListener implements OfferListener {
        public final fyber act;


        public WallListener(fyber act) {
            this.act = act;
        }

        @Override
        public final void openIntent(final Intent intent) {
            act.startActivity(intent);
            // Finishing is delayed by 1000 ms after the offer intent is started, through
            // TaskRunnable type 2, which calls act.finish().
            new Handler().postDelayed(new TaskRunnable(this, 2), 1000);
        }

        @Override
        public final void onError(final OfferError offerError) {
            // The loading dialog is still open at this point because nothing earlier in the
            // request path dismisses it.
            if (act.loadingDialog.isShowing()) {
                act.loadingDialog.dismiss();
            }
            act.runOnUiThread(new ShowToastRunnable(act, ""+ offerError.reason, 0));
            act.finish();
        }
    }
}
