package com.alrebex.out.reward;

import android.app.Activity;

import com.alrebex.out.RXGameListener;

public interface RXRewardVideoAd {
    void setRXRewardVideoEventListener(RXRewardVideoEventListener listener);

    void setRXGameListener(RXGameListener listener);

    boolean isReady();

    void show(Activity activity);
}
