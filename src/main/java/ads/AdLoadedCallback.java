/*
 * Receives the result of an AdMob interstitial load made for Home and records it in Home's static
 * slot, where a later show call finds either the loaded ad or null.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import games.puzzlepanda.play.Home;

/**
 * AdMob interstitial load result for Home (mode 2): keeps the loaded ad in Home.adMobInterstitial
 * for the page's show_interstitial, and ends the load (interstitialState back to 0) either way.
 */
public final class AdLoadedCallback extends InterstitialAdLoadCallback {
    public final Home home;
    public final int mode;

    public AdLoadedCallback(Home home, int mode) {
        this.home = home;
        this.mode = mode;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        Home.adMobInterstitial = ad;
        // Success and failure both set the state back to 0, which marks the load as over.
        home.interstitialState = 0;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failed load also clears any ad kept from an earlier load.
        Home.adMobInterstitial = null;
        home.interstitialState = 0;
    }
}
