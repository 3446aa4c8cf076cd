package com.alrebex.bridge;

import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXGameListener;

/**
 * Callback forwarder for native ads.
 * <p>
 * Implements the game's {@link RXGameListener} and delegates native game
 * events to the cached {@code gameListener}.
 * </p>
 */
class NativeGameListenerForwarder implements RXGameListener {
    private final RXGameListener gameListener;

    /**
     * Captured when the native load succeeds; a listener registered later is not used, and a null
     * one drops the events.
     */
    public NativeGameListenerForwarder(RXGameListener gameListener) {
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
