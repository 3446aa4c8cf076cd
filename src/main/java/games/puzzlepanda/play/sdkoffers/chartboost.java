package games.puzzlepanda.play.sdkoffers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chartboost.sdk.Chartboost;

import java.util.HashMap;

import app.dialogs.DialogUtils;

public class chartboost extends Activity {
    public static final int RESULT_NONE = 0;
    public boolean videoRequested = false;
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
            Chartboost.setCustomId(user);
            Chartboost.setDelegate(new chartboost$1(this));
            // The delegate set above must be in place before start, so it receives the
            // initialization callback.
            Chartboost.startWithAppId((Context) this, (String) r.get("app_id"), (String) r.get("app_signature"));
        }
    }

    @Override
    public final void onDestroy() {
        // The dialog exists only when onCreate passed the null check, so it may be null here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
