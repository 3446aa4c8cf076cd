package com.alrebex.ow.mvp.presenter.impl;

import ib.Unit;

import rb.Function0;

import sb.Lambda;

/**
 * Runs the wrapped fail callback and always returns Unit, discarding its result.
 */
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
