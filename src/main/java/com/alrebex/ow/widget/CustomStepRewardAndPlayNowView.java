/*
 * Wraps the step-reward item layout in a FrameLayout that fills its bounds, then hands this view's
 * background drawable to ThemeColorManager.applyColor with index 0. All three constructors repeat
 * the same inflate, add and color steps and differ only in which FrameLayout super constructor
 * they call, so a change to one must be copied to the others.
 */
package com.alrebex.ow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alrebex.ow.R;
import com.alrebex.ow.core.manager.ThemeColorManager;

public final class CustomStepRewardAndPlayNowView extends FrameLayout {
    public CustomStepRewardAndPlayNowView(@NonNull Context context) {
        super(context);
        // Inflated without attaching so it can be added with explicit params.
        View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.roulax_item_step_reward, this, false);
        this.addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs after addView and reads this container's own background, not the inflated child's,
        // so it only sees a background set on this view itself.
        ThemeColorManager.INSTANCE.applyColor(this.getBackground(), 0);
    }

    public CustomStepRewardAndPlayNowView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.roulax_item_step_reward, this, false);
        this.addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ThemeColorManager.INSTANCE.applyColor(this.getBackground(), 0);
    }

    public CustomStepRewardAndPlayNowView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.roulax_item_step_reward, this, false);
        this.addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ThemeColorManager.INSTANCE.applyColor(this.getBackground(), 0);
    }
}
