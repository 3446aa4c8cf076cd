package com.alrebex.out.splash;

public interface RXSplashAd {
    boolean isReady();
}
