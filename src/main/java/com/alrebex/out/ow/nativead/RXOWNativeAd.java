/*
 * Has one listener setter and render(). Results arrive only through RXOWNativeEventListener.
 */
package com.alrebex.out.ow.nativead;

/** An offer-wall native ad: render() builds its view and reports it to the listener. */
public interface RXOWNativeAd {
    void setRXOWNativeListener(RXOWNativeEventListener listener);

    void render();
}
