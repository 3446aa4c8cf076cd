/*
 * Declares one load method per ad format, and each answers through its own nested listener with
 * success or failure plus the ad info. Most formats have one overload that takes a price and one
 * that does not. Native and offer-wall native answer with a list of ads and a list of errors, so
 * successes and failures can arrive together. Banner, native and offer-wall native also need a
 * Context.
 */
package com.alrebex.out;

import android.content.Context;

import com.alrebex.RXError;
import com.alrebex.out.banner.RXBannerAd;
import com.alrebex.out.flowicon.RXFlowIconAd;
import com.alrebex.out.interstitial.RXInterstitialAd;
import com.alrebex.out.nativeicon.RXNativeIconAd;
import com.alrebex.out.ow.flowicon.RXOWFlowIconAd;
import com.alrebex.out.ow.nativead.RXOWNativeAd;
import com.alrebex.out.ow.nativeicon.RXOWNativeIcon;
import com.alrebex.out.reward.RXRewardVideoAd;
import com.alrebex.out.splash.RXSplashAd;

import java.util.List;

/** The SDK's ad loading API; RXSDK.createRXSdkAd() hands one out. */
public interface RXSdkAd {

    /**
     * Splash has timeout as a third outcome, separate from failure.
     */
    interface RXSplashAdListener {
        void success(RXAdInfo adInfo, RXSplashAd ad);

        void failure(RXAdInfo adInfo, RXError error);

        void timeout(RXAdInfo adInfo);
    }

    interface RXFlowIconAdListener {
        void success(RXAdInfo adInfo, RXFlowIconAd ad);

        void failure(RXAdInfo adInfo, RXError error);
    }

    interface RXNativeIconAdListener {
        void success(RXAdInfo adInfo, RXNativeIconAd ad);

        void failure(RXAdInfo adInfo, RXError error);
    }

    interface RXRewardVideoAdListener {
        void success(RXAdInfo adInfo, RXRewardVideoAd ad);

        void failure(RXAdInfo adInfo, RXError error);
    }

    interface RXInterstitialAdListener {
        void success(RXAdInfo adInfo, RXInterstitialAd ad);

        void failure(RXAdInfo adInfo, RXError error);
    }

    interface RXBannerAdListener {
        void success(RXAdInfo adInfo, RXBannerAd ad);

        void failure(RXAdInfo adInfo, RXError error);
    }

    /**
     * Uses a raw List, unlike RXOWNativeAdListener, so implementers must cast the elements
     * themselves. The annotation only silences the raw-type warning.
     */
    @SuppressWarnings("rawtypes")
    interface RXNativeAdListener {
        void success(RXAdInfo adInfo, List ads);

        void failure(RXAdInfo adInfo, List errors);
    }

    interface RXOWFlowIconAdListener {
        void success(RXAdInfo adInfo, RXOWFlowIconAd ad);

        void failure(RXAdInfo adInfo, RXError error);
    }

    interface RXOWNativeIconAdListener {
        void success(RXAdInfo adInfo, RXOWNativeIcon ad);

        void failure(RXAdInfo adInfo, RXError error);
    }

    interface RXOWNativeAdListener {
        void success(RXAdInfo adInfo, List<RXOWNativeAd> ads);

        void failure(RXAdInfo adInfo, List<RXError> errors);
    }

    void loadBanner(Context context, String unitId, double price, RXBannerAdListener adListener);

    void loadBanner(Context context, String unitId, RXBannerAdListener adListener);

    void loadInterstitial(String unitId, double price, RXInterstitialAdListener adListener);

    void loadInterstitial(String unitId, RXInterstitialAdListener adListener);

    /**
     * count is the number of native ads requested. Results come back as lists through
     * RXNativeAdListener.
     */
    void loadNative(Context context, String unitId, int count, double price, RXNativeAdListener adListener);

    void loadNative(Context context, String unitId, int count, RXNativeAdListener adListener);

    void loadRewardVideo(String unitId, double price, RXRewardVideoAdListener adListener);

    void loadRewardVideo(String unitId, RXRewardVideoAdListener adListener);

    /**
     * The timeout argument also appears in the overload without a price, so every splash load
     * passes one.
     */
    void loadSplash(String unitId, int timeout, double price, RXSplashAdListener adListener);

    void loadSplash(String unitId, int timeout, RXSplashAdListener adListener);

    /**
     * Flow icons and native icons take neither a Context nor a price.
     */
    void loadFlowIcon(String unitId, RXFlowIconAdListener adListener);

    void loadNativeIcon(String unitId, RXNativeIconAdListener adListener);

    void loadOWFlowIcon(String unitId, RXOWFlowIconAdListener adListener);

    /**
     * Offer-wall native has no price overload, unlike plain native, and needs a Context and a
     * count.
     */
    void loadOWNative(Context context, String unitId, int count, RXOWNativeAdListener adListener);

    void loadOWNativeIcon(String unitId, RXOWNativeIconAdListener adListener);
}
