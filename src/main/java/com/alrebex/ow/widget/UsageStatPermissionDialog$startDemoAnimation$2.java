package com.alrebex.ow.widget;

import android.view.View;

import com.alrebex.ow.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alrebex.rcommonlib.tools.ThreadPoolManage;
import kotlin.jvm.internal.Intrinsics;

/**
 * Drives the demo loop: plays the GIF once, restarts it when it ends, and schedules a UI step 800
 * ms after each load.
 */
public final class UsageStatPermissionDialog$startDemoAnimation$2 implements RequestListener<GifDrawable> {
    final UsageStatPermissionDialog dialog;

    public UsageStatPermissionDialog$startDemoAnimation$2(final UsageStatPermissionDialog usageStatPermissionDialog) {
        this.dialog = usageStatPermissionDialog;
    }

    private static final void showPermissionPrompt(UsageStatPermissionDialog usageStatPermissionDialog) {
        Intrinsics.checkNotNullParameter(usageStatPermissionDialog, "this$0");
        usageStatPermissionDialog.findViewById(R.id.roulax_usagestats_appicon).setVisibility(View.GONE);
        usageStatPermissionDialog.findViewById(R.id.roulax_usagestats_appname).setVisibility(View.GONE);
        usageStatPermissionDialog.findViewById(R.id.roulax_usagestats_permission).setVisibility(View.VISIBLE);
    }

    public static void dispatchShowPermissionPrompt(UsageStatPermissionDialog dialog) {
        showPermissionPrompt(dialog);
    }

    @Override
    public boolean onResourceReady(GifDrawable _resource, Object _model, Target<GifDrawable> _target, DataSource _dataSource, boolean _isFirstResource) {
        GifDrawable gifDrawable = _resource;
        // Without a drawable no end callback is registered, so the demo stops looping.
        if (gifDrawable == null) {
            return false;
        }
        // One loop only, so the end callback fires and startDemoAnimation reloads the GIF.
        gifDrawable.setLoopCount(1);
        gifDrawable.registerAnimationCallback(new UsageStatPermissionDialog$startDemoAnimation$2$onResourceReady$1$1(this.dialog));
        // Runs on the UI thread 800 ms after each successful load, so once per cycle.
        ThreadPoolManage.runOnUiThread(new UsageStatPermissionRunnable(this.dialog, 1), 800);
        // Returning false lets the request deliver the GIF to the ImageView as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException _e, Object _model, Target<GifDrawable> _target, boolean _isFirstResource) {
        // A failed load is not retried, so the demo loop ends there.
        return false;
    }
}
