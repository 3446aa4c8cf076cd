package com.alrebex.ow.widget;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Called when a single playback ends. It starts the next cycle, which is what makes the demo
 * repeat. The end can arrive inside Glide's request callback (a cached GIF), where no load may
 * start, so the next cycle is posted to the main thread.
 */
public final class UsageStatPermissionDialog$startDemoAnimation$2$onResourceReady$1$1 extends Animatable2Compat.AnimationCallback {
    final UsageStatPermissionDialog dialog;

    public UsageStatPermissionDialog$startDemoAnimation$2$onResourceReady$1$1(final UsageStatPermissionDialog usageStatPermissionDialog) {
        this.dialog = usageStatPermissionDialog;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        this.dialog.post(this.dialog::startDemoAnimation);
    }
}
