package games.puzzlepanda.play.sdkoffers;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

/**
 * Display and reward listener of the incentivized interstitial: hiding the ad ends the screen.
 */
class applovin$1 implements AppLovinAdDisplayListener, AppLovinAdRewardListener {
    public final applovin act;

    public applovin$1(applovin act) {
        this.act = act;
    }

    @Override
    public final void adDisplayed(AppLovinAd ad) {
    }

    @Override
    public final void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
    }

    @Override
    public final void adHidden(AppLovinAd ad) {
        act.finish();
    }
}
