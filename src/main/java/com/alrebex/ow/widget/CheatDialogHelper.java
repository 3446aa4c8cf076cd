/*
 * Shows a full-screen overlay from the layout named roulax_dialog_cheating above an activity's
 * content, and removes it again. show inflates the view, links its OK button to the caller's
 * callback and adds it at match-parent size. dismiss detaches the stored view from its parent.
 * Only the view from the latest show is kept, so show and dismiss are meant to alternate.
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

public final class CheatDialogHelper {
    private View dialogView;

    /**
     * Static entry that runs the given callback; the clicked view is ignored.
     */
    public static void dispatchConfirmClick(Function0 function, View view) {
        show$lambda$0(function, view);
    }

    public final void show(Activity activity, Function0 confirmCall) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(confirmCall, "confirmCall");
        // The decor view only supplies layout parameters here; attachToRoot is false, so
        // addContentView attaches the view below.
        this.dialogView = LayoutInflater.from(activity).inflate(ResourceUtil.INSTANCE.getLayoutId(activity, "roulax_dialog_cheating"), (ViewGroup) activity.getWindow().getDecorView(), false);
        this.dialogView.findViewById(R.id.roulax_wall_cheat_ok).setOnClickListener(new FunctionClickListener(confirmCall, 0));
        activity.addContentView(this.dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static final void show$lambda$0(Function0 $confirmCall, View it) {
        Intrinsics.checkNotNullParameter($confirmCall, "$confirmCall");
        $confirmCall.invoke();
    }

    public final void dismiss() {
        ViewGroup parent;
        // A second call finds dialogView null and does nothing.
        if (this.dialogView != null) {
            View view = this.dialogView;
            if (!(view == null || (parent = (ViewGroup) view.getParent()) == null)) {
                parent.removeView(this.dialogView);
            }
            this.dialogView = null;
        }
    }
}
