package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import app.dialogs.DialogUtils;

import io.adjoe.sdk.Adjoe;
import io.adjoe.sdk.AdjoeParams;

import java.util.HashMap;

import app.ui.BaseActivity;

/**
 * Opens the adjoe offerwall for the "user" extra, using "placement" and "sdk_hash" from the
 * params. Callbacks are in adjoe$1.
 */
public class adjoe extends BaseActivity{
    public ProgressDialog progressDialog;
    public AdjoeParams params;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent p = getIntent();
        HashMap<String, String> d = DialogUtils.getParams(p); String u = p.getStringExtra("user");
        // Both the params map and the user id are required, otherwise the activity closes at once.
        if(d==null || u==null){finish();return;}

        progressDialog=DialogUtils.createProgressDialog(this);
        progressDialog.show();

        params = new AdjoeParams.Builder().setPlacement(d.get("placement")).build();

        Adjoe.Options options = new Adjoe.Options().setUserId(u).setParams(params);

        Adjoe.init(this, d.get("sdk_hash"), options, new adjoe$1(this));
    }
}
