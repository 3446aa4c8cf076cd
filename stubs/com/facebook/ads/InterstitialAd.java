// Stand-in for Audience Network's interstitial: loadAd reports onAdLoaded on the main thread with
// no network (an empty placement id reports onError); show() reports displayed, impression and
// dismissed, after which the ad is spent and must be loaded again.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd implements Ad {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean destroyed;
    private InterstitialLoadAdConfig lastConfig;

    /**
     * The context is not kept, whereas the real ad needs it to open its screen.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        lastConfig = config;
        final InterstitialAdListener listener = config == null ? null : config.listener;
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) {
                    listener.onError(this, new AdError(1002, "Invalid placement id"));
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        final InterstitialAdListener listener = lastConfig == null ? null : lastConfig.listener;
        if (listener != null) {
            // Displayed and impression are reported inside show() before it returns, and the
            // dismissal comes right after; the real SDK reports each one as its screen opens and
            // closes.
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            handler.post(() -> listener.onInterstitialDismissed(this));
        }
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            this.listener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
