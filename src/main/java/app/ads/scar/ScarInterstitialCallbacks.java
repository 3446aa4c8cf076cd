/*
 * Holds the interstitial handler and its owning loader, and exposes the loaded callback that
 * BaseScarAdLoader.loadAd hands to InterstitialAd.load.
 */
package app.ads.scar;

import events.AdEventHandler;
import events.AdFailedCallback;
import events.AdLoadedCallback;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class ScarInterstitialCallbacks extends AdEventHandler {

    public final ScarInterstitialAdHandler handler;
    public final ScarAdLoader loader;

    public final AdLoadedCallback loadedCallback = new AdLoadedCallback(this, 1);
    public final AdFailedCallback failedCallback = new AdFailedCallback(this, 2);

    public ScarInterstitialCallbacks(ScarInterstitialAdHandler handler, ScarAdLoader loader) {
        super(1);
        this.handler = handler;
        this.loader = loader;
    }
}
