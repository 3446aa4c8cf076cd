/*
 * Three-argument function that the ongoing list adapter calls on an item click with a position, an
 * OnGoingBean and a ClickAction. It casts and unboxes the arguments, requires the item and the
 * action to be non-null, and then drives the fragment's presenter.
 */
package com.alrebex.ow.mvp.view.fragment;

import android.content.Context;

import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import com.alrebex.ow.mvp.presenter.impl.OnGoingTaskPresenter;
import com.alrebex.ow.mvp.view.fragment.adapter.OnGoingAdapter;

import java.io.Serializable;


import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;


final class ItemClickHandler extends Lambda implements Function3 {
    public ItemClickHandler(OnGoingFragment fragment) {
        super(3);
        this.fragment = fragment;
    }

    public final OnGoingFragment fragment;

    @Override
    public final Object invoke(Object index, Object bean, Object serializable) {
        // The position arrives boxed. A null or non-Integer value throws here, before the
        // presenter is called.
        int position = ((Integer) index).intValue();
        OnGoingBean item = (OnGoingBean) bean;
        OnGoingAdapter.ClickAction type = (OnGoingAdapter.ClickAction) serializable;
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(type, "type");
        // Actions with ordinal 0 or 1 also go through openTask with the item's task target.
        // Every action, including these, then reaches onTaskAction.
        int ordinal = type.ordinal();
        OnGoingFragment fragment = this.fragment;
        // Both branches do the same work. openTask gets its context from requireContext(), which
        // throws when the fragment is detached, so in that case onTaskAction is never reached.
        if (ordinal == 0) {
            OnGoingTaskPresenter presenter = fragment.mPresenter;
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            presenter.openTask(context, item.getPackageName(), position, item);
        } else if (ordinal == 1) {
            OnGoingTaskPresenter presenter2 = fragment.mPresenter;
            Context context2 = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
            presenter2.openTask(context2, item.getPackageName(), position, item);
        }
        // This runs after any openTask call, so the presenter sees the task being opened before it
        // sees the action reported.
        fragment.mPresenter.onTaskAction(item, position, type);
        return Unit.INSTANCE;
    }
}
