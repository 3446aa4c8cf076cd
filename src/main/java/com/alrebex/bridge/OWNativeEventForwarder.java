/*
 * Relays an offer-wall native ad's events to a bridge listener and keeps the shared layout in step
 * with the ad. Each event is reported with the adInfo captured when the ad loaded, not the one
 * passed to the callback. A rendered view is added into the layout, and a close or a render
 * failure removes the layout.
 */
package com.alrebex.bridge;

import android.view.View;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.ow.nativead.RXOWNativeEventListener;

class OWNativeEventForwarder implements RXOWNativeEventListener {
    /**
     * May be null. Each callback then skips the listener but still does its layout work.
     */
    private final RXBridgeOWNativeListener outer;
    private final RXAdInfo adInfo;

    public OWNativeEventForwarder(RXBridgeOWNativeListener o, RXAdInfo a) {
        this.outer = o;
        this.adInfo = a;
    }

    @Override
    public void onAdClick(RXAdInfo adInfo) {
        if (outer != null) {
            outer.onAdClick(this.adInfo.getAdInfoString());
        }
    }

    @Override
    public void onAdClose(RXAdInfo adInfo) {
        RXSDKOWBridge.destroyOWNative();
        if (outer != null) {
            outer.onAdClose(this.adInfo.getAdInfoString());
        }
    }

    @Override
    public void onAdShow(RXAdInfo adInfo) {
        if (outer != null) {
            outer.onAdShow(this.adInfo.getAdInfoString());
        }
    }

    @Override
    public void onRenderFail(RXAdInfo adInfo, RXError error) {
        RXSDKOWBridge.destroyOWNative();
        if (outer != null) {
            outer.onRenderFail(this.adInfo.getAdInfoString(), error.getMsg());
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        // Mode 2 makes AddViewTask post again through the layout's own queue, and that does
        // nothing if the layout was never created.
        RXSDKOWBridge.getMainHandler().post(new AddViewTask(view, 2));
        if (outer != null) {
            outer.onRenderSuccess();
        }
    }
}
