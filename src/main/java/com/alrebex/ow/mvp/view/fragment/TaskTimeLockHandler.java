/*
 * Two-argument function that the ongoing list adapter calls on a time-lock click with a position
 * and an OnGoingBean. It forwards both to the fragment's presenter as a time-button click.
 */
package com.alrebex.ow.mvp.view.fragment;

import com.alrebex.ow.mvp.model.entity.OnGoingBean;



import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;


final class TaskTimeLockHandler extends Lambda implements Function2 {
    public final OnGoingFragment fragment;

    public TaskTimeLockHandler(OnGoingFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The position arrives as a Number and is narrowed with intValue(). The item is cast and
        // must be non-null, or the call throws before the presenter is reached.
        int intValue = ((Number) first).intValue();
        OnGoingBean onGoingBean = (OnGoingBean) second;
        Intrinsics.checkNotNullParameter(onGoingBean, "onGoingBean");
        this.fragment.mPresenter.onTimeButtonClick(onGoingBean, intValue);
        return Unit.INSTANCE;
    }
}
