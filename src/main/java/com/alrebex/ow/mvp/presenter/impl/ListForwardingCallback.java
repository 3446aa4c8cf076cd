/*
 * Adapts the model's three-argument list callback to the presenter's success callback: it unboxes
 * the code and passes the phone list on cast to Serializable.
 */
package com.alrebex.ow.mvp.presenter.impl;

import java.io.Serializable;
import java.util.List;


import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class ListForwardingCallback extends Lambda implements Function3 {
    public final Function3 onSuccess;

    public ListForwardingCallback(Function3 pOnSuccess) {
        super(3);
        onSuccess = pOnSuccess;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int code = ((Integer) p1).intValue();
        List list = (List) p2;
        List phoneList = (List) p3;
        // The cast throws ClassCastException if the model supplies a list type that is not
        // Serializable.
        return onSuccess.invoke(Integer.valueOf(code), list, (Serializable) phoneList);
    }
}
