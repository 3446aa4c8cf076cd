/*
 * Puts a full-screen notice from the layout named roulax_dialog_discovery_timelimit over an
 * activity and takes it down later. show inflates the layout, connects the confirm button to the
 * supplied block and adds the view over the whole content area. dismiss removes the remembered
 * view and clears the reference. A second show before dismiss replaces the reference, and dismiss
 * then removes only the newest view.
 */
package com.alrebex.ow.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrebex.ow.R;
import com.alrebex.rcommonlib.utils.ResourceUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class DiscoveryTimeLimitDialog {
    private View dialogView;

    /**
     * Runs the confirm block for a click; the view argument plays no part.
     */
    public static void dispatchConfirmClick(Function0 function, View view) {
        show$lambda$0(function, view);
    }

    public final void show(Activity activity, Function0 confirmBlock) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(confirmBlock, "confirmBlock");
        // Inflated without attaching; the decor view is passed only so the root gets fitting
        // layout parameters.
        this.dialogView = LayoutInflater.from(activity).inflate(ResourceUtil.INSTANCE.getLayoutId(activity, "roulax_dialog_discovery_timelimit"), (ViewGroup) activity.getWindow().getDecorView(), false);
        this.dialogView.findViewById(R.id.roulax_dialog_discovery_timelimit_confirm).setOnClickListener(new FunctionClickListener(confirmBlock, 1));
        activity.addContentView(this.dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static final void show$lambda$0(Function0 $confirmBlock, View it) {
        Intrinsics.checkNotNullParameter($confirmBlock, "$confirmBlock");
        $confirmBlock.invoke();
    }

    /**
     * Clearing dialogView makes further calls no-ops until the next show.
     */
    public final void dismiss() {
        ViewGroup parent;
        if (this.dialogView != null) {
            View view = this.dialogView;
            if (!(view == null || (parent = (ViewGroup) view.getParent()) == null)) {
                parent.removeView(this.dialogView);
            }
            this.dialogView = null;
        }
    }
}
