package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

import java.util.HashMap;

import app.ui.BaseActivity;
import app.dialogs.DialogUtils;

/**
 * Opens the ayeT-Studios offerwall for the "user" extra, with "app_key" and "placement" from the
 * params. Callbacks are in BalanceCallback.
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
        AyetSdk.init(getApplication(), u, new BalanceCallback(this), d.get("app_key"));
    }

    /**
     * Once the user is initialised the offerwall opens and TaskRunnable type 1 closes this screen a
     * second later; a failed initialisation shows a toast and closes it at once.
     */
    static class BalanceCallback implements UserBalanceCallback {
        public final ayetstudios act;

        public BalanceCallback(ayetstudios act) {
            this.act = act;
        }

        @Override
        public final void userBalanceInitialized(SdkUserBalance balance) {
            AyetSdk.showOfferwall(act.getApplication(), act.placement);
            new Handler().postDelayed(new TaskRunnable(this, 1), 1000);
        }

        @Override
        public final void initializationFailed() {
            Toast.makeText(act, "Initialization failed", Toast.LENGTH_LONG).show();
            new TaskRunnable(this, 1).run();
        }
    }
}
