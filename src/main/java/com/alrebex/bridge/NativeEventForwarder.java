package com.alrebex.bridge;

import android.view.View;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.nativead.RXNativeEventListener;

/**
 * Forwarder for native ad events.
 * <p>
 * Adds the rendered native view on the main thread, destroys the native
 * container on close or render failure and forwards the events to the
 * bridge native listener.
 * </p>
 */
class NativeEventForwarder implements RXNativeEventListener {
    private final RXBridgeNativeListener nativeListener;
    /**
     * Load-time info, forwarded instead of the info each callback receives.
     */
    private final RXAdInfo info;

    public NativeEventForwarder(RXBridgeNativeListener nativeListener, RXAdInfo info) {
        this.nativeListener = nativeListener;
        this.info = info;
    }

    @Override
    public void onAdClick(RXAdInfo adInfo) {
        if (nativeListener != null) {
            nativeListener.onAdClick(info.getAdInfoString());
        }
    }

    @Override
    public void onRenderSuccess(View nativeView) {
        // Attached through the main handler, so the view is added on the UI thread after this
        // callback returns.
        RXSDKBridge.getMainHandler().post(new AddViewTask(nativeView, 0));
        if (nativeListener != null) {
            nativeListener.onRenderSuccess();
        }
    }

    @Override
    public void onRenderFail(RXAdInfo adInfo, RXError error) {
        // Render failure and close both queue teardown of the native container before notifying
        // upstream.
        RXSDKBridge.destroyNative();
        if (nativeListener != null) {
            nativeListener.onRenderFail(this.info.getAdInfoString(), error.getMsg());
        }
    }

    @Override
    public void onAdShow(RXAdInfo adInfo) {
        if (nativeListener != null) {
            nativeListener.onAdShow(info.getAdInfoString());
        }
    }

    @Override
    public void onAdClose(RXAdInfo adInfo) {
        RXSDKBridge.destroyNative();
        if (nativeListener != null) {
            nativeListener.onAdClose(info.getAdInfoString());
        }
    }
}
