/*
 * Receives only the id of the exchanged prize. It has a single method, so a lambda fits.
 */
package com.alrebex.ow.api;

/** Told when the user exchanged a prize in the wall. */
public interface RXWallPrizeRewardListener {
    void onReward(String prizeId);
}
