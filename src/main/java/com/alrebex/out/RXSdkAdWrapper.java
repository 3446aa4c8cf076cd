/*
 * Gives every RXSdkAd loading call a body that only checks its object arguments through Kotlin's
 * Intrinsics.checkNotNullParameter, which throws, naming the parameter, when one is null. No
 * listener is ever called, so a caller gets no load callback at all unless a subclass overrides
 * the method. The class is not final, so a subclass can supply real loading while inheriting these
 * checks for the calls it leaves alone.
 */
package com.alrebex.out;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

// Default implementation: only validates the arguments and loads nothing.
public class RXSdkAdWrapper implements RXSdkAd {
    /**
     * The double d is neither checked nor read; apart from it, this overload behaves like the
     * banner overload without d below.
     */
    @Override
    public void loadBanner(Context context, String unitId, double d, RXSdkAd.RXBannerAdListener adListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    /**
     * Primitive parameters such as d cannot be null, so only unitId and the listener are checked.
     */
    @Override
    public void loadInterstitial(String unitId, double d, RXSdkAd.RXInterstitialAdListener adListener) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    /**
     * context, unitId and adListener are checked in that order, so with two nulls the error names
     * context first; the int i is unused.
     */
    @Override
    public void loadNative(Context context, String unitId, int i, double d, RXSdkAd.RXNativeAdListener adListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    @Override
    public void loadRewardVideo(String unitId, double d, RXSdkAd.RXRewardVideoAdListener adListener) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    /**
     * Splash loading takes no Context here, so only unitId and adListener are checked; i and d are
     * ignored.
     */
    @Override
    public void loadSplash(String unitId, int i, double d, RXSdkAd.RXSplashAdListener adListener) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    /**
     * The overloads without d behave the same as their counterparts above: run the checks, then
     * return.
     */
    @Override
    public void loadBanner(Context context, String unitId, RXSdkAd.RXBannerAdListener adListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    @Override
    public void loadInterstitial(String unitId, RXSdkAd.RXInterstitialAdListener adListener) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    @Override
    public void loadNative(Context context, String unitId, int i, RXSdkAd.RXNativeAdListener adListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    /**
     * Reward video takes no Context, so an argument error can come only from unitId or adListener.
     */
    @Override
    public void loadRewardVideo(String unitId, RXSdkAd.RXRewardVideoAdListener adListener) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    @Override
    public void loadSplash(String unitId, int i, RXSdkAd.RXSplashAdListener adListener) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    /**
     * The icon loaders take no Context or numeric arguments; both checked arguments are required.
     */
    @Override
    public void loadFlowIcon(String unitId, RXSdkAd.RXFlowIconAdListener adListener) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    @Override
    public void loadNativeIcon(String unitId, RXSdkAd.RXNativeIconAdListener adListener) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    @Override
    public void loadOWFlowIcon(String unitId, RXSdkAd.RXOWFlowIconAdListener adListener) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    /**
     * The only OW loader with a Context, which is checked before unitId; i is ignored.
     */
    @Override
    public void loadOWNative(Context context, String unitId, int i, RXSdkAd.RXOWNativeAdListener adListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }

    @Override
    public void loadOWNativeIcon(String unitId, RXSdkAd.RXOWNativeIconAdListener adListener) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
    }
}
