/*
 * Defers an ad's render call to the thread the task is posted to. Mode 0 selects a banner, 1 a
 * native ad, and any other value an offer-wall native ad.
 */
package com.alrebex.bridge;

import com.alrebex.out.banner.RXBannerAd;
import com.alrebex.out.nativead.RXNativeAd;
import com.alrebex.out.ow.nativead.RXOWNativeAd;

public final class RenderTask implements Runnable {

    private final int mode;
    private final Object data;

    /**
     * data must match the type its mode selects, or the cast in run throws ClassCastException.
     */
    public RenderTask(Object data, int type) {
        this.mode = type;
        this.data = data;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                RXBannerAd bAd = (RXBannerAd) this.data;
                bAd.render();
                break;
            case 1:
                RXNativeAd nativeAd = (RXNativeAd) this.data;
                nativeAd.render();
                break;
            default:
                RXOWNativeAd owNativeAd = (RXOWNativeAd) this.data;
                owNativeAd.render();
        }
    }
}
