/*
 * Runs once the Google Mobile Ads SDK reports that initialization is complete. It asks the Home
 * activity to load its interstitial. If a banner unit id is set, it also builds two banner views,
 * places them in Home's top and bottom ad slots and requests an ad for each.
 */
package app.listeners;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import games.puzzlepanda.play.Home;

public final class AdInitListener implements OnInitializationCompleteListener {

    public final Home home;

    public AdInitListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus emptyData) {
        Home h = home;
        h.loadAdMobInterstitial();

        // Both banners use the same static unit id. When that id is null, no banner view is
        // created and both slots stay empty.
        if(Home.bannerSlot != null) {
            AdView adView = new AdView(h);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Home.bannerSlot);
            h.adSlotTop.addView(adView);

            AdView bottomAdView = new AdView(h);
            bottomAdView.setAdSize(AdSize.BANNER);
            bottomAdView.setAdUnitId(Home.bannerSlot);
            h.adSlotBottom.addView(bottomAdView);

            // The ads are requested only after both views have been attached to their slots.
            adView.loadAd(new AdRequest.Builder().build());
            bottomAdView.loadAd(new AdRequest.Builder().build());
        }
    }
}
