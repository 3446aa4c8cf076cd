package com.alrebex.ow.mvp.view.fragment;

import android.content.Context;

import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import com.alrebex.ow.mvp.presenter.impl.OnGoingTaskPresenter;
import com.alrebex.ow.mvp.view.fragment.adapter.OnGoingAdapter;

import java.io.Serializable;

import rb.p_2;

import sb.i_2;

import y6.e_2;

/**
 * Adapter item-click callback taking three arguments: position, row bean and click action.
 */
final class ItemClickHandler extends i_2 implements p_2 {
    public ItemClickHandler(OnGoingFragment fragment) {
        super(3);
        this.fragment = fragment;
    }

    public final OnGoingFragment fragment;

    @Override
    public final void a(Integer index, Object bean, Serializable serializable) {
        int position = index.intValue();
        OnGoingBean item = (OnGoingBean) bean;
        OnGoingAdapter.ClickAction type = (OnGoingAdapter.ClickAction) serializable;
        e_2.o(item, "item");
        e_2.o(type, "type");
        // Actions with ordinal 0 or 1 also go through onButtonClick with the item's task target.
        // Every action, including these, then reaches onItemClick.
        int ordinal = type.ordinal();
        OnGoingFragment fragment = this.fragment;
        if (ordinal == 0) {
            OnGoingTaskPresenter presenter = fragment.mPresenter;
            Context context = fragment.requireContext();
            e_2.n(context, "requireContext()");
            presenter.onButtonClick(context, item.getTaskTarget(), position, item);
        } else if (ordinal == 1) {
            OnGoingTaskPresenter presenter2 = fragment.mPresenter;
            Context context2 = fragment.requireContext();
            e_2.n(context2, "requireContext()");
            presenter2.onButtonClick(context2, item.getTaskTarget(), position, item);
        }
        fragment.mPresenter.onItemClick(item, position, type);
    }
}
