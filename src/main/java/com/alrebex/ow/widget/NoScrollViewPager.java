/*
 * A ViewPager with touch handling switched off: noScroll is set true in the constructor and never
 * changed, so both overrides always return false, swipes never change pages, and only
 * setCurrentItem calls move it.
 */
package com.alrebex.ow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public final class NoScrollViewPager extends ViewPager {
    private final boolean noScroll;

    public NoScrollViewPager(@NonNull Context context, @NonNull AttributeSet attr) {
        super(context, attr);
        this.noScroll = true;
    }


    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        return this.noScroll ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return this.noScroll ? false : super.onTouchEvent(event);
    }
}
