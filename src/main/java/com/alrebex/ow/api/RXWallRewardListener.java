/*
 * Receives the user id together with the new total, not the change.
 */
package com.alrebex.ow.api;

/** Told when the user's total reward on the wall changes. */
public interface RXWallRewardListener {
    void onRewardChanged(String userId, long total);
}
