/*
 * A single callback saying the offer-wall icon was shown, with its ad info.
 */
package com.alrebex.out.ow.nativeicon;

import com.alrebex.out.RXAdInfo;

public interface RXOWNativeIconEventListener {
    void onAdShowSuccess(RXAdInfo adInfo);
}
