/*
 * Relays banner render and lifecycle callbacks from the SDK to the bridge banner listener, and
 * drives the bridge's banner refresh cycle. A successful render adds the view to the shared banner
 * container. A show or a render failure posts the bridge's retry runnable on the main handler
 * after delay milliseconds. A close removes any pending run of that runnable, which stops the
 * cycle.
 */
package com.alrebex.bridge;

import android.view.View;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.banner.RXBannerEventListener;

/**
 * Forwarder for banner ad render events.
 * <p>
 * Adds the rendered banner to the bridge's banner container, schedules the
 * banner refresh after {@code delay} milliseconds and forwards the events to
 * the bridge banner listener.
 * </p>
 */
class BannerEventForwarder implements RXBannerEventListener {
    private final RXBridgeBannerListener bannerListener;
    /**
     * Refresh interval in milliseconds, passed in from the load call.
     */
    private final long delay;
    /**
     * Info from the load success. Outgoing callbacks report this object, not the one the SDK
     * passes with each event.
     */
    private final RXAdInfo info;

    public BannerEventForwarder(RXBridgeBannerListener bannerListener, long delay, RXAdInfo info) {
        this.bannerListener = bannerListener;
        this.delay = delay;
        this.info = info;
    }

    @Override
    public void onRenderSuccess(View bannerView) {
        if (RXSDKBridge.getBannerContainer() != null) {
            RXSDKBridge.getBannerContainer().addView(bannerView);
        }
        if (bannerListener != null) {
            bannerListener.onRenderSuccess();
        }
    }

    @Override
    public void onRenderFail(RXAdInfo info, RXError error) {
        error.getMsg();
        // Schedules a new load, so a failed render is retried after the same interval.
        RXSDKBridge.getMainHandler().postDelayed(RXSDKBridge.getBannerRetryRunnable(), delay);
        if (bannerListener != null) {
            bannerListener.onRenderFail(this.info.getAdInfoString(), error.getMsg());
        }
    }

    @Override
    public void onAdShow(RXAdInfo adInfo) {
        RXSDKBridge.getMainHandler().postDelayed(RXSDKBridge.getBannerRetryRunnable(), delay);
        if (bannerListener != null) {
            bannerListener.onAdShow(this.info.getAdInfoString());
        }
    }

    @Override
    public void onAdClick(RXAdInfo adInfo) {
        if (bannerListener != null) {
            bannerListener.onAdClick(this.info.getAdInfoString());
        }
    }

    @Override
    public void onAdClose(RXAdInfo adInfo) {
        // Cancels the refresh queued by onAdShow or onRenderFail, so a closed banner is not
        // reloaded.
        RXSDKBridge.getMainHandler().removeCallbacks(RXSDKBridge.getBannerRetryRunnable());
        if (bannerListener != null) {
            bannerListener.onAdClose(this.info.getAdInfoString());
        }
    }
}
