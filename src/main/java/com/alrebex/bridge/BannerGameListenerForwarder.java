package com.alrebex.bridge;

import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXGameListener;

/**
 * Callback forwarder for banner ads.
 * <p>
 * Implements the game's {@link RXGameListener} and forwards banner game events
 * to the cached {@code gameListener}.
 * </p>
 */
class BannerGameListenerForwarder implements RXGameListener {
    private final RXGameListener gameListener;

    /**
     * Captured when the banner load succeeds; a null listener means game events are dropped, and a
     * later registration is not seen.
     */
    public BannerGameListenerForwarder(RXGameListener gameListener) {
        this.gameListener = gameListener;
    }

    @Override
    public void onGameStart(RXAdInfo adInfo) {
        if (gameListener != null) {
            gameListener.onGameStart(adInfo);
        }
    }

    @Override
    public void onGameShow(RXAdInfo adInfo) {
        if (gameListener != null) {
            gameListener.onGameShow(adInfo);
        }
    }
}
