/*
 * Non-cancelable dialog that shows a spinning image while work runs. The constructor sets up the
 * window and finds the spinner view. showLoading makes the spinner visible, starts the lazily
 * built animation and shows the dialog. hideLoading stops and hides the spinner, then dismisses. A
 * showLoading call while the dialog is already up changes nothing. hideLoading always clears the
 * spinner but dismisses only a showing dialog.
 */
package com.alrebex.ow.widget;


import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alrebex.ow.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class LoadingDialog extends Dialog {
    /**
     * Creates the animation on first use and reuses that one instance on every later showLoading.
     */
    private final kotlin.Lazy loadingAnimation$delegate;
    private ImageView spinnerView;

    public LoadingDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.loadingAnimation$delegate = LazyKt.lazy(new LoadingAnimationProvider(context));
        requestWindowFeature(1);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(17170445);
        }
        setContentView(R.layout.roulax_wall_layout_loading);
        this.spinnerView = (ImageView) findViewById(R.id.roulax_wall_loading_img);
        // Back presses and outside taps cannot close it, so it stays until code dismisses it,
        // normally through hideLoading.
        setCancelable(false);
    }

    private final Animation getLoadingAnimation() {
        return (Animation) this.loadingAnimation$delegate.getValue();
    }

    public final void hideLoading() {
        if (this.spinnerView != null) {
            View view = this.spinnerView;
            if (view != null) {
                view.clearAnimation();
            }
            ImageView imageView = this.spinnerView;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
        // The isShowing check makes a hideLoading call on a hidden dialog only reset the spinner.
        if (isShowing()) {
            dismiss();
        }
    }

    public final void showLoading() {
        // Skipping when already showing avoids restarting the animation on a dialog that is up.
        if (!isShowing()) {
            if (this.spinnerView != null) {
                ImageView imageView = this.spinnerView;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                View view = this.spinnerView;
                if (view != null) {
                    view.startAnimation(getLoadingAnimation());
                }
            }
            show();
        }
    }
}
