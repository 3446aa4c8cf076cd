/*
 * Public native icon ad for one request id and offer. Impression tracking, offerwall opening and
 * listener calls go to a NativeIconAdPresenter. A lazily built OWNativeIconRefreshEngine is
 * started on each accepted click and stopped by release. When the engine gets a fresh offer,
 * NativeIconOfferCallback copies its tracking fields into nativeIconInfo and passes that info to
 * the presenter.
 */
package com.alrebex.ow.nativeicon;

import kotlin.LazyKt;

import com.alrebex.cache.database.entity.OfferOWNativeIcon;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.ow.nativeicon.RXOWNativeIcon;
import com.alrebex.out.ow.nativeicon.RXOWNativeIconEventListener;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class OWNativeIconAd implements RXOWNativeIcon {
    private final String requestId;
    private OfferOWNativeIcon nativeIconInfo;
    private final Lazy adInfoLazy;
    private final Lazy engineLazy;
    private NativeIconAdPresenter loadController;
    private long clickIntervalMillis;
    private long lastClickTime;
    private boolean iconLoaded;

    public OWNativeIconAd(String requestId, OfferOWNativeIcon mNativeIconInfo) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(mNativeIconInfo, "mNativeIconInfo");
        this.requestId = requestId;
        nativeIconInfo = mNativeIconInfo;
        clickIntervalMillis = 2000L;
        // Uses the unit id of the offer held at first use and a zero value.
        adInfoLazy = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return new RXAdInfo(OWNativeIconAd.getNativeIconInfoOf(OWNativeIconAd.this).getUnitId(), 0.0);
            }
        });
        // Built on the first click or release; calling release before any click creates an engine
        // only to stop it.
        engineLazy = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                OWNativeIconAd owner = OWNativeIconAd.this;
                return new OWNativeIconRefreshEngine(OWNativeIconAd.getNativeIconInfoOf(owner), OWNativeIconAd.getAdInfoFrom(owner), new NativeIconOfferCallback(owner));
            }
        });
        loadController = new NativeIconAdPresenter(requestId, nativeIconInfo);
    }

    public static final RXAdInfo getAdInfoFrom(OWNativeIconAd ad) {
        return ad.getAdInfo();
    }

    public static final NativeIconAdPresenter getLoadControllerOf(OWNativeIconAd ad) {
        return ad.loadController;
    }

    public static final OfferOWNativeIcon getNativeIconInfoOf(OWNativeIconAd ad) {
        return ad.nativeIconInfo;
    }

    public final OfferOWNativeIcon getNativeIconInfo() {
        return nativeIconInfo;
    }

    @Override
    public void click() {
        // Clicks within the click interval of the previous one are ignored.
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a click at 10,000 ms after one at 9,000 ms is ignored (gap 1,000 is not above
        // 2,000), while a click at 11,500 ms is accepted. The first click passes because
        // lastClickTime starts at 0.
        if (currentTimeMillis - lastClickTime > clickIntervalMillis) {
            lastClickTime = currentTimeMillis;
            // Order: report the show, open the offerwall, then start refreshing the offer.
            loadController.onAdShowSuccess(getAdInfo());
            loadController.showOfferWall();
            getEngine().start();
        }
    }

    @Override
    public String getIconResource() {
        // The first request for the image counts as the impression; later calls only return the
        // URL.
        if (!iconLoaded) {
            iconLoaded = true;
            loadController.trackImpression();
        }
        return nativeIconInfo.getImageUrl();
    }

    @Override
    public void release() {
        getEngine().stop();
    }

    @Override
    public void setRXOWNativeIconListener(RXOWNativeIconEventListener pRXNativeIconEventListener) {
        Intrinsics.checkNotNullParameter(pRXNativeIconEventListener, "pRXNativeIconEventListener");
        loadController.setListener(pRXNativeIconEventListener);
    }

    private final OWNativeIconRefreshEngine getEngine() {
        return (OWNativeIconRefreshEngine) engineLazy.getValue();
    }

    private final RXAdInfo getAdInfo() {
        return (RXAdInfo) adInfoLazy.getValue();
    }


}
