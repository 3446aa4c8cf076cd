/*
 * Shows a full-screen overlay on top of a FragmentActivity's content and lets the system back
 * press close it. show() adds the view at MATCH_PARENT size through addContentView, marks it
 * showing and enables a back callback registered with the activity as lifecycle owner. dismiss()
 * detaches it from its parent and disables that callback, so later back presses go to other
 * handlers.
 */
package com.alrebex.ow.widget;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

abstract public class BasePressBackDialog extends FrameLayout {

    private final FragmentActivity activity;

    private boolean showing;

    /**
     * Created disabled, so it intercepts no back press until show() enables it.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public BasePressBackDialog(@NonNull FragmentActivity context) {
        super(context);
        this.activity = context;
    }

    public final boolean isShowing() {
        return showing;
    }

    public final void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void show() {
        activity.addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        showing = true;
        backPressedCallback.setEnabled(true);
        activity.getOnBackPressedDispatcher().addCallback(activity, backPressedCallback);
    }

    public void dismiss() {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            showing = false;
            backPressedCallback.setEnabled(false);
            ((ViewGroup) viewParent).removeView(this);
        }
    }
}
