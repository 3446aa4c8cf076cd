/*
 * Offer-wall native callbacks shaped like the native ad's: the rendered view, a render error, then
 * show, click and close.
 */
package com.alrebex.out.ow.nativead;

import android.view.View;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;

public interface RXOWNativeEventListener {
    void onAdClick(RXAdInfo adInfo);

    void onRenderSuccess(View view);

    void onRenderFail(RXAdInfo adInfo, RXError error);

    void onAdShow(RXAdInfo adInfo);

    void onAdClose(RXAdInfo adInfo);
}
