/*
 * Tracks Audience Network interstitial events for Home and keeps the shared static interstitial
 * preloaded. Home's loadingAd flag prevents a second load while one is still running. The flag is
 * set when a load starts here and cleared when any load succeeds or fails.
 */
package app.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import games.puzzlepanda.play.Home;

public final class InterstitialListener implements InterstitialAdListener {

    public final Home home;

    public InterstitialListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {

        Home h = home;
        // If not currently loading an ad.
        // Also when an ad loaded from cache is shown, preload another.
        if (!h.loadingAd && !Home.facebookInterstitial.isAdLoaded()) {
            Home.facebookInterstitial.loadAd(Home.interstitialLoadConfig);
            h.loadingAd = true;
        }
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {

        Home h = home;

        // Uses the same guard as on display: a new load starts only when none is running and no ad
        // is already loaded.
        if (!h.loadingAd && !Home.facebookInterstitial.isAdLoaded()) {
            Home.facebookInterstitial.loadAd(Home.interstitialLoadConfig);
            h.loadingAd = true;
        }
    }


    @Override
    public final void onAdLoaded(Ad ad) {
        home.loadingAd = false;
    }

    @Override
    public final void onAdClicked(Ad ad) { }

    @Override
    public final void onError(Ad ad, AdError adError) {
        home.loadingAd = false;
    }

    @Override
    public final void onLoggingImpression(Ad ad) { }
}
