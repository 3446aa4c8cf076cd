/*
 * Lets the H5 game ask the screen that hosts it to close or go back, naming the game by its id.
 */
package com.alrebex.core.interactivead.listener;

/** The browser screen's side of the H5 game's close call (action 1 goes back, else closes). */
public interface InteractiveAdActivityCallback {
    void onGameClose(String gameId, int action);
}
