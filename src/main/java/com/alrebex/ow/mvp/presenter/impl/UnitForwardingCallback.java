/*
 * Wraps a no-argument failure callback so that the model always gets Unit back, whatever the
 * wrapped callback returns.
 */
package com.alrebex.ow.mvp.presenter.impl;



import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UnitForwardingCallback extends Lambda implements Function0 {
    public final Function0 onFail;

    public UnitForwardingCallback(Function0 pFunction0) {
        super(0);
        onFail = pFunction0;
    }

    @Override
    public final Object invoke() {
        onFail.invoke();
        return Unit.INSTANCE;
    }
}
