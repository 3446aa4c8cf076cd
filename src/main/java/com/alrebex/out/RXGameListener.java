/*
 * Callbacks for an ad's game, each given the ad's info.
 */
package com.alrebex.out;

public interface RXGameListener {
    void onGameStart(RXAdInfo adInfo);

    void onGameShow(RXAdInfo adInfo);
}
