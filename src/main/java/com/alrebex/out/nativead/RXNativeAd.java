/*
 * A loaded native ad. The outcome of render() reaches its RXNativeEventListener.
 */
package com.alrebex.out.nativead;

import com.alrebex.out.RXGameListener;

public interface RXNativeAd {
    void setRXNativeListener(RXNativeEventListener listener);

    void setRXGameListener(RXGameListener listener);

    void render();
}
