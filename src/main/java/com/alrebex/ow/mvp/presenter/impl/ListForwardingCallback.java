package com.alrebex.ow.mvp.presenter.impl;

import java.io.Serializable;
import java.util.List;

import rb.p_2;

import sb.Lambda;

/**
 * Passes the code and both lists unchanged to the wrapped callback. The code is unboxed, so a null
 * code throws.
 */
final class ListForwardingCallback extends Lambda implements p_2 {
    public final p_2 onSuccess;

    public ListForwardingCallback(p_2 pOnSuccess) {
        super(3);
        onSuccess = pOnSuccess;
    }

    @Override
    public final void a(Integer p1, Object p2, Serializable p3) {
        int code = p1.intValue();
        List list = (List) p2;
        List phoneList = (List) p3;
        onSuccess.a(Integer.valueOf(code), list, (Serializable) phoneList);
    }
}
