/*
 * A loaded splash. It is shown into a container the host supplies, once isReady() returns true.
 */
package com.alrebex.out.splash;

import android.view.ViewGroup;

public interface RXSplashAd {
    boolean isReady();

    void show(ViewGroup container);
}
