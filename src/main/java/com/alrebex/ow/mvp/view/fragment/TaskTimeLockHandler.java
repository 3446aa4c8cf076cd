package com.alrebex.ow.mvp.view.fragment;

import com.alrebex.ow.mvp.model.entity.OnGoingBean;

import ib.l_2;

import rb.o_2;

import sb.i_2;

import y6.e_2;

/**
 * Time-lock click callback. The first argument is the row position as a Number, the second its
 * OnGoingBean.
 */
final class TaskTimeLockHandler extends i_2 implements o_2 {
    public final OnGoingFragment fragment;

    public TaskTimeLockHandler(OnGoingFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int intValue = ((Number) first).intValue();
        OnGoingBean onGoingBean = (OnGoingBean) second;
        e_2.o(onGoingBean, "onGoingBean");
        this.fragment.mPresenter.onTaskTimeLockClick(onGoingBean, intValue);
        return l_2.a;
    }
}
