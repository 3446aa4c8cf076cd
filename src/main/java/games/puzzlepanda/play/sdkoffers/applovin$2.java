package games.puzzlepanda.play.sdkoffers;

import android.widget.Toast;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Preload listener of the incentivized interstitial: a received ad is shown, a failure shows the
 * error code and ends the screen.
 */
class applovin$2 implements AppLovinAdLoadListener {
    public final applovin act;

    public applovin$2(applovin act) {
        this.act = act;
    }

    @Override
    public final void adReceived(AppLovinAd ad) {
        if (act.progressDialog.isShowing()) act.progressDialog.dismiss();
        act.incentivized.show(act, act.incentivizedListener, null, act.incentivizedListener);
    }

    @Override
    public final void failedToReceiveAd(int errorCode) {
        if (act.progressDialog.isShowing()) act.progressDialog.dismiss();
        Toast.makeText(act, "No fill: " + errorCode, Toast.LENGTH_LONG).show();
        act.finish();
    }
}
