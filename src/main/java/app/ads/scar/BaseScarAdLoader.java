/*
 * Loads an interstitial or rewarded ad through the Google Mobile Ads load methods. It builds each
 * request from the shared request factory plus the config's ad string. A subclass must set handler
 * before loadAd runs, because loadAd gives the listener to it and passes its loaded callback to
 * the SDK. The ad field is read back later when the subclass shows the ad.
 */
package app.ads.scar;

import android.content.Context;

import ads.AdRequestFactory;

import events.AdEventHandler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.scar.adapter.common.c_2;

import adapter.AdConfig;
import adapter.AdLoadListener;
import adapter.AdLoader;

public abstract class BaseScarAdLoader implements AdLoader {

    public final AdConfig adConfig;
    public final Context context;
    public final AdRequestFactory requestFactory;
    public final c_2 errorCallback;

    public AdEventHandler handler;
    public Object ad;

    public BaseScarAdLoader(Context context, AdConfig adConfig, AdRequestFactory requestFactory, c_2 errorCallback) {
        this.context = context;
        this.requestFactory = requestFactory;
        this.adConfig = adConfig;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void loadAd(AdLoadListener adLoadListener) {
        AdRequest request = requestFactory.buildRequest().setAdString(adConfig.adString).build();
        // Set before the load call so the listener is already in place when a load result arrives.
        handler.setListener(adLoadListener);
        // The downcast assumes every instance is a ScarAdLoader; any other subclass would throw
        // ClassCastException here.
        ScarAdLoader loader = (ScarAdLoader) this;
        // adType 0 loads an interstitial; every other value takes the rewarded path, whose handler
        // must then be a ScarRewardedCallbacks.
        switch (loader.adType) {
            case 0:
                InterstitialAd.load(loader.context, loader.adConfig.adUnitId, request, ((ScarInterstitialCallbacks) loader.handler).loadedCallback);
                break;
            default:
                RewardedAd.load(loader.context, loader.adConfig.adUnitId, request, ((ScarRewardedCallbacks) loader.handler).loadedCallback);
                break;
        }
    }
}
