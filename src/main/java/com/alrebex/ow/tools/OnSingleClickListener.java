/*
 * Click listener that passes a click to onSingleClick only when more than the debounce interval
 * has passed since the last accepted click, and routes faster clicks to onDoubleClick.
 */
package com.alrebex.ow.tools;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class OnSingleClickListener implements View.OnClickListener {
    // 上次点击的时间
    private long lastClickTime = 0;
    // 点击事件之间的最小时间间隔（毫秒）
    private final long debounceInterval;

    public abstract void onSingleClick(View view);

    /**
     * Final and empty, so clicks inside the interval are dropped.
     */
    public final void onDoubleClick(View view) {
        
    }

    // 默认的构造函数，设置默认的防抖时间为500ms
    public OnSingleClickListener() {
        this(500);
    }

    // 自定义的构造函数，允许设置防抖时间
    public OnSingleClickListener(long debounceInterval) {
        this.debounceInterval = debounceInterval;
    }

    // Default-argument constructor: bit 1 defaults the interval to 500ms
    public OnSingleClickListener(long debounceInterval, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 500L : debounceInterval);
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // With the 500 ms default, an accepted click at 1000 and another at 1400 differ by 400,
        // which is not above 500, so the second is ignored; a rejected click leaves lastClickTime
        // unchanged.
        if (currentTime - lastClickTime > debounceInterval) {
            // 如果当前点击时间与上次点击时间的差值大于防抖时间，则认为是有效的单次点击
            lastClickTime = currentTime;
            onSingleClick(v);
        } else {
            // 否则，这是一次抖动，调用onDoubleClick方法进行处理
            onDoubleClick(v);
        }
    }
}
