package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

import app.ui.BaseActivity;
import app.dialogs.DialogUtils;

/**
 * Initialises Google Mobile Ads and shows one rewarded ad of the "unit_id_r" unit from the params
 * (AdMobTask loads it, admob$1 shows it).
 */
public class admob extends BaseActivity {
    public ProgressDialog progressDialog;
    public String adUnitId;
    public String userId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent p = getIntent();
        HashMap<String, String> d = DialogUtils.getParams(p); String u = p.getStringExtra("user");
        if (d == null || u == null) {finish(); return;}
        userId = u;

        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.show();
        // A missing unit id is sent as empty, which the SDK answers with a failed load (admob$1).
        adUnitId = d.containsKey("unit_id_r") ? d.get("unit_id_r") : "";
        MobileAds.initialize(this, status -> new Thread(new AdMobTask(this, 0)).start());
    }
}
