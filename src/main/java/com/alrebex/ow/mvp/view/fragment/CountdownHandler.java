package com.alrebex.ow.mvp.view.fragment;

import com.alrebex.ow.bus.RXBus;

import ib.l_2;

import rb.Function0;

import sb.i_2;

/**
 * Posts TRUE on the "cd_frl" bus key. It holds no state, so one instance serves every adapter.
 */
final class CountdownHandler extends i_2 implements Function0 {

    public static final CountdownHandler INSTANCE = new CountdownHandler();

    public CountdownHandler() {
        super(0);
    }

    @Override
    public final Object invoke() {
        RXBus.INSTANCE.with("cd_frl").postValue(Boolean.TRUE);
        return l_2.a;
    }
}
