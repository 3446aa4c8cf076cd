package com.alrebex.bridge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Modes 0 and 2 post again through the container's own queue, or do nothing if it is null. Modes 1
 * and 3 then add the view, matching the parent on both sides.
 */
public final class AddViewTask implements Runnable {

    private final View data;
    private final int mode;

    public AddViewTask(View data, int type) {
        this.mode = type;
        this.data = data;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                if (RXSDKBridge.getNativeContainer() != null) {
                    RXSDKBridge.getNativeContainer().post(new AddViewTask(this.data, 1));
                }
                break;
            case 1:
                RXSDKBridge.getNativeContainer().addView(this.data, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case 2:
                FrameLayout layout = RXSDKOWBridge.getLayout();
                if (layout != null) {
                    layout.post(new AddViewTask(this.data, 3));
                }
                break;
            default:
                RXSDKOWBridge.getLayout().addView(this.data, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
