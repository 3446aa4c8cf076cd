package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alrebex.RXSDK;

import java.util.HashMap;

import app.dialogs.DialogUtils;
import app.ui.BaseActivity;
import games.puzzlepanda.play.R;

/**
 * The offerwall's entry screen: initialises the Roulax SDK with "app_id" from the params, sets the
 * "user" extra as the wall's user id, loads the offer-wall native ad of "unit_id" and shows it;
 * its click opens the wall. Callbacks are in roulax$1 and its inner classes.
 */
public class roulax extends BaseActivity {
    public ProgressDialog progressDialog;
    public String user;
    public String unitId;
    public FrameLayout adContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) return;
        Intent p = getIntent();
        HashMap<String, String> d = DialogUtils.getParams(p);
        user = p.getStringExtra("user");
        if (d == null || user == null) {finish(); return;}

        setContentView(R.layout.sdkoffers_roulax);
        adContainer = findViewById(R.id.ow_native_container);
        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.show();
        unitId = d.get("unit_id");
        String appId = d.get("app_id");
        RXSDK.INSTANCE.init(appId == null ? "" : appId, new roulax$1(this));
    }
}
