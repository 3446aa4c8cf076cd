/*
 * An icon ad that the host draws from getIconResource(). The host reports the impression through
 * onImpression() and a tap through click().
 */
package com.alrebex.out.nativeicon;

import com.alrebex.out.RXGameListener;

public interface RXNativeIconAd {
    String getIconResource();

    void onImpression();

    void setRXNativeIconListener(RXNativeIconEventListener listener);

    void setRXGameListener(RXGameListener listener);

    void click();
}
