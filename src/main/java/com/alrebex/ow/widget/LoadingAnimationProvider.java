/*
 * Builds the spinner animation for LoadingDialog by loading an animation resource and giving it a
 * linear interpolator, so the motion keeps a constant speed. It serves as a lazy initializer, so
 * it runs only when the spinner is first started.
 */
package com.alrebex.ow.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.alrebex.ow.R;
import kotlin.jvm.functions.Function0;


final class LoadingAnimationProvider extends kotlin.jvm.internal.Lambda implements Function0 {
    public final Context $context;

    public LoadingAnimationProvider(Context context) {
        super(0);
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        Animation animation = AnimationUtils.loadAnimation(this.$context, games.puzzlepanda.play.R.anim.roulax_wall_loading_temp1);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
