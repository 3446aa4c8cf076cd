/*
 * Holds an activity, a position and a size so that a view-placing call can run later on whatever
 * thread the task is posted to. RXSDKOWBridge posts it with mode 1 on its main-looper handler.
 */
package com.alrebex.bridge;

import android.app.Activity;

public final class BridgeTask implements Runnable {

    private final Activity activity;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int mode;

    /**
     * Arguments come in the order x, y, width, height, which is the order both placing calls
     * expect.
     */
    public BridgeTask(Activity obj, int x, int y, int width,
                      int height, int type) {
        this.mode = type;
        this.activity = obj;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {

        // Mode 0 selects RXSDKBridge.placeNativeView. Every other value, including 1, selects
        // RXSDKOWBridge.showLayoutIn.
        switch (this.mode) {
            case 0:
                RXSDKBridge.placeNativeView(this.activity, this.x, this.y, this.width, this.height);
                break;
            default:
                RXSDKOWBridge.showLayoutIn(this.activity, this.x, this.y, this.width, this.height);
        }
    }
}
