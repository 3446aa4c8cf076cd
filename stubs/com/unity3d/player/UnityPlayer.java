// Stand-in for the Unity engine's player class (the engine is not part of this app): only the
// current activity that the engine bridges read. No Unity game runs here, so it stays null unless
// a host sets it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
