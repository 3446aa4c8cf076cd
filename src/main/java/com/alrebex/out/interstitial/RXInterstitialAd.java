package com.alrebex.out.interstitial;

import android.app.Activity;

import com.alrebex.out.RXGameListener;

public interface RXInterstitialAd {
    void setRXInterstitialEventListener(RXInterstitialEventListener listener);

    void setRXGameListener(RXGameListener listener);

    boolean isReady();

    void show(Activity activity);
}
