/*
 * A loaded rewarded video: attach listeners, check isReady(), then call show(). The reward arrives
 * through the event listener.
 */
package com.alrebex.out.reward;


import com.alrebex.out.RXGameListener;

public interface RXRewardVideoAd {
    void setRewardVideoEventListener(RXRewardVideoEventListener listener);

    void setRXGameListener(RXGameListener listener);

    boolean isReady();

    void show();
}
