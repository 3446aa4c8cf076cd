/*
 * A loaded interstitial: attach listeners, check isReady(), then call show() to display it.
 */
package com.alrebex.out.interstitial;


import com.alrebex.out.RXGameListener;

public interface RXInterstitialAd {
    void setInterstitialEventListener(RXInterstitialEventListener listener);

    void setRXGameListener(RXGameListener listener);

    boolean isReady();

    void show();
}
