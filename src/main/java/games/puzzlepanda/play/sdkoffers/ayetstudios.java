package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.ayetstudios.publishersdk.AyetSdk;

import java.util.HashMap;

import app.ui.BaseActivity;
import app.dialogs.DialogUtils;

/**
 * Opens the ayeT-Studios offerwall for the "user" extra, with "app_key" and "placement" from the
 * params. Callbacks are in ayetstudios$1.
 */
public class ayetstudios extends BaseActivity {
    public ProgressDialog progressDialog;
    public String placement;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent p = getIntent();
        HashMap<String, String> d = DialogUtils.getParams(p); String u = p.getStringExtra("user");
        if (d == null || u == null) {finish(); return;}

        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.show();
        placement = d.get("placement");
        AyetSdk.init(getApplication(), u, new ayetstudios$1(this), d.get("app_key"));
    }
}
