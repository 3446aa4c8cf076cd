package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alrebex.RXError;
import com.alrebex.RXSDK;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.ow.nativead.RXOWNativeAd;
import com.alrebex.out.ow.nativead.RXOWNativeEventListener;
import com.alrebex.ow.api.RXWallApi;

import java.util.HashMap;
import java.util.List;

import app.dialogs.DialogUtils;
import app.ui.BaseActivity;
import games.puzzlepanda.play.R;

/**
 * The offerwall's entry screen: initialises the Roulax SDK with "app_id" from the params, sets the
 * "user" extra as the wall's user id, loads the offer-wall native ad of "unit_id" and shows it;
 * its click opens the wall. Callbacks are in InitListener and the classes it creates.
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
        RXSDK.INSTANCE.init(appId == null ? "" : appId, new InitListener(this));
    }

    /**
     * SDK start-up: on success the user id goes to the wall and the native ad is loaded (NativeAdLoadListener);
     * on failure the screen closes (CloseTask).
     */
    static class InitListener implements RXSDK.RXSDKInitListener {
        public final roulax act;

        public InitListener(roulax act) {
            this.act = act;
        }

        @Override
        public final void onSDKInitSuccess() {
            RXWallApi.INSTANCE.setUserId(act.user);
            RXSDK.INSTANCE.createRXSdkAd().loadOWNative(act, act.unitId == null ? "" : act.unitId, 1, new NativeAdLoadListener(this));
        }

        @Override
        public final void onSDKInitFailure(RXError error) {
            act.runOnUiThread(new CloseTask(this));
        }
    }

    /**
     * The native ad load: the first ad gets its event listener (NativeAdEventListener) and is rendered by
     * TaskRunnable type 3 on the main thread; a refused load closes the screen (CloseTask).
     */
    static class NativeAdLoadListener implements RXSdkAd.RXOWNativeAdListener {
        public final InitListener parent;

        public NativeAdLoadListener(InitListener parent) {
            this.parent = parent;
        }

        @Override
        public final void success(RXAdInfo adInfo, List<RXOWNativeAd> ads) {
            if (ads == null || ads.isEmpty()) {
                parent.act.runOnUiThread(new CloseTask(parent));
                return;
            }
            ads.get(0).setRXOWNativeListener(new NativeAdEventListener(this));
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(ads, 3));
        }

        @Override
        public final void failure(RXAdInfo adInfo, List<RXError> errors) {
            parent.act.runOnUiThread(new CloseTask(parent));
        }
    }

    /**
     * The rendered ad: its view is shown in the screen; a click (the wall opens), a failed render or
     * the ad's close ends the screen through TaskRunnable type 4.
     */
    static class NativeAdEventListener implements RXOWNativeEventListener {
        public final NativeAdLoadListener parent;

        public NativeAdEventListener(NativeAdLoadListener parent) {
            this.parent = parent;
        }

        @Override
        public final void onRenderSuccess(View view) {
            roulax act = parent.parent.act;
            if (view.getParent() == null) {
                act.adContainer.addView(view);
            }
            if (act.progressDialog.isShowing()) {
                act.progressDialog.dismiss();
            }
        }

        @Override
        public final void onRenderFail(RXAdInfo adInfo, RXError error) {
            new TaskRunnable(this, 4).run();
        }

        @Override
        public final void onAdClick(RXAdInfo adInfo) {
            new TaskRunnable(this, 4).run();
        }

        @Override
        public final void onAdShow(RXAdInfo adInfo) {
        }

        @Override
        public final void onAdClose(RXAdInfo adInfo) {
            new TaskRunnable(this, 4).run();
        }
    }

    /** A refused start-up or ad load: TaskRunnable type 5 dismisses the dialog and closes. */
    static class CloseTask implements Runnable {
        public final InitListener parent;

        public CloseTask(InitListener parent) {
            this.parent = parent;
        }

        @Override
        public final void run() {
            new TaskRunnable(this, 5).run();
        }
    }
}
