/*
 * In-layout panel that asks the user for usage-stats permission and plays a looping demo GIF. The
 * constructor inflates the layout and attaches listeners to the reject and accept buttons, which
 * call the callbacks set through setRejectListener and setAcceptListener. startDemoAnimation posts
 * a UI step and loads the GIF with Glide. When the GIF is ready, DemoGifListener limits it to one
 * loop, registers DemoLoopCallback and schedules another UI step. When playback ends,
 * DemoLoopCallback posts startDemoAnimation again, which repeats the cycle. showAppInfo shows the
 * app icon and name and hides the permission text, and showPermissionPrompt does the reverse.
 */
package com.alrebex.ow.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrebex.ow.R;
import com.alrebex.rcommonlib.ext.CommonKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.alrebex.rcommonlib.tools.ThreadPoolManage;
import com.alrebex.rcommonlib.utils.DeviceUtil;
import com.alrebex.rcommonlib.utils.ResourceUtil;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class UsageStatPermissionDialog extends FrameLayout {
    /**
     * Null until setAcceptListener runs; a click before that does nothing.
     */
    private Function0 acceptCallback;
    private Function0 rejectCallback;

    public UsageStatPermissionDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, ResourceUtil.INSTANCE.getLayoutId(context, "roulax_dialog_usagestats_permission"), this);
        this.findViewById(R.id.roulax_usagestats_reject).setOnClickListener(new UsageStatPermissionClickListener(this, 0));
        this.findViewById(R.id.roulax_usagestats_accept).setOnClickListener(new UsageStatPermissionClickListener(this, 1));
    }

    private static final void onRejectClicked$lambda$0(UsageStatPermissionDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0 function0 = this$0.rejectCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Static entries that make the private handlers callable from other classes; each passes
     * straight through.
     */
    public static void dispatchShowAppInfo(UsageStatPermissionDialog dialog) {
        showAppInfo(dialog);
    }

    public static void dispatchRejectClick(UsageStatPermissionDialog dialog, View view) {
        onRejectClicked$lambda$0(dialog, view);
    }

    public static void dispatchAcceptClick(UsageStatPermissionDialog dialog, View view) {
        onAcceptClicked$lambda$1(dialog, view);
    }

    private static final void onAcceptClicked$lambda$1(UsageStatPermissionDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0 function0 = this$0.acceptCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Replaces any earlier accept callback; only one is kept.
     */
    public final void setAcceptListener(Function0 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.acceptCallback = block;
    }

    public final void setRejectListener(Function0 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.rejectCallback = block;
    }

    /**
     * Each call starts a new Glide load into the same ImageView, which replaces the earlier
     * request on that view, and attaches a fresh listener.
     */
    public final void startDemoAnimation() {
        ThreadPoolManage.runOnUiThread(new UsageStatPermissionRunnable(this, 0));
        ImageView sgif = (ImageView) this.findViewById(R.id.roulax_usagestats_demogif);
        // Loading the resource with asGif means the listener receives a GifDrawable.
        Glide.with(sgif).asGif().load(Integer.valueOf(R.drawable.roulax_gif_wall_usagestats)).listener(new DemoGifListener(this)).into(sgif);
    }

    /**
     * Also reached through dispatchShowAppInfo from other classes.
     */
    private static final void showAppInfo(UsageStatPermissionDialog usageStatPermissionDialog) {
        Intrinsics.checkNotNullParameter(usageStatPermissionDialog, "this$0");
        ImageView myapps_appicon = (ImageView) usageStatPermissionDialog.findViewById(R.id.roulax_usagestats_appicon);
        myapps_appicon.setVisibility(View.VISIBLE);
        RequestBuilder<Drawable> requestManager = Glide.with(myapps_appicon).load(DeviceUtil.getAppIcon(myapps_appicon.getContext()));
        Context context = myapps_appicon.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The app icon from DeviceUtil gets 7 dp rounded corners, converted to pixels for this
        // screen's density.
        requestManager.apply(RequestOptions.bitmapTransform(new RoundedCorners(CommonKt.dip2px(context, 7.0f)))).into(myapps_appicon);
        TextView myapps_appname = (TextView) usageStatPermissionDialog.findViewById(R.id.roulax_usagestats_appname);
        myapps_appname.setVisibility(View.VISIBLE);
        myapps_appname.setText(DeviceUtil.getAppName(myapps_appname.getContext()));
        ((TextView) usageStatPermissionDialog.findViewById(R.id.roulax_usagestats_permission)).setVisibility(View.GONE);
    }

    /**
     * Glide listener that, once the GIF is decoded, limits it to one loop and hooks the
     * end-of-playback callback. Returning false from both methods lets Glide go on and put the
     * result or failure on the target as usual.
     */
    public static final class DemoGifListener implements RequestListener<GifDrawable> {
        final UsageStatPermissionDialog dialog;

        public DemoGifListener(final UsageStatPermissionDialog usageStatPermissionDialog) {
            this.dialog = usageStatPermissionDialog;
        }

        /**
         * Reverses showAppInfo: hides the icon and name and shows the permission text.
         */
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
            // A null resource is passed on to Glide without any setup.
            if (gifDrawable == null) {
                return false;
            }
            // With a single loop, playback ends and onAnimationEnd fires, so DemoLoopCallback
            // drives the repeat rather than the GIF's own loop count.
            gifDrawable.setLoopCount(1);
            gifDrawable.registerAnimationCallback(new DemoLoopCallback(this.dialog));
            ThreadPoolManage.runOnUiThread(new UsageStatPermissionRunnable(this.dialog, 1), 800);
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException _e, Object _model, Target<GifDrawable> _target, boolean _isFirstResource) {
            return false;
        }
    }

    /**
     * Called when a single playback ends. It starts the next cycle, which is what makes the demo
     * repeat. The end can arrive inside Glide's request callback (a cached GIF), where no load may
     * start, so the next cycle is posted to the main thread.
     */
    public static final class DemoLoopCallback extends Animatable2Compat.AnimationCallback {
        /**
         * Panel whose startDemoAnimation begins the next cycle.
         */
        final UsageStatPermissionDialog dialog;

        public DemoLoopCallback(final UsageStatPermissionDialog usageStatPermissionDialog) {
            this.dialog = usageStatPermissionDialog;
        }

        @Override
        public void onAnimationEnd(Drawable drawable) {
            // Each restart reloads the GIF, and DemoGifListener registers a new callback on the
            // new drawable.
            this.dialog.post(this.dialog::startDemoAnimation);
        }
    }
}
