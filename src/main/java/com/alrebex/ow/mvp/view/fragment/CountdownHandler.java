/*
 * Stateless shared function, set as the ongoing list's countdown listener, that posts Boolean.TRUE
 * on the RXBus channel "cd_frl" on each invocation and returns Unit.
 */
package com.alrebex.ow.mvp.view.fragment;

import com.alrebex.ow.bus.RXBus;



import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CountdownHandler extends Lambda implements Function0 {

    public static final CountdownHandler INSTANCE = new CountdownHandler();

    public CountdownHandler() {
        super(0);
    }

    @Override
    public final Object invoke() {
        RXBus.INSTANCE.with("cd_frl").postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
