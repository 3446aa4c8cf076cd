package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.ui.BaseActivity;

import io.adjoe.protection.b0_2;

import java.util.HashMap;

import ads.AdController;
import offers.OfferRequest;
import offerwall.OfferwallInitializer;
import app.dialogs.DialogUtils;

public class fyber extends BaseActivity {
    public static final int RESULT_NONE = 0;
    public ProgressDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        HashMap r = DialogUtils.parseExtras(data);
        String user = data.getStringExtra("user");

        // The activity closes at once unless both the parsed extras and the user id are present.
        if (r == null||user == null)
            finish();
        else {
            loadingDialog = DialogUtils.createDialog(this);
            loadingDialog.show();
            try {
                OfferwallInitializer initializer = OfferwallInitializer.create(this, (String) r.get("app_id"));
                String securityToken = (String) r.get("security_token");
                // Credentials are written only before the initializer has started; after that they
                // are left as they are.
                if (!initializer.started.get()) {
                    b0_2 credentials = initializer.config.credentials;
                    // Stores the trimmed token, or null when the extras carry none.
                    credentials.c = securityToken != null ? securityToken.trim() : null;
                }
                // The user id is stored only when AdController.isValid accepts it.
                if (!initializer.started.get() && AdController.isValid(user)) {
                    initializer.config.credentials.b = user;
                }
                initializer.start();
                final fyber$1 offerListener = new fyber$1(this);

                new OfferRequest(offerListener).request(fyber.this);
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
