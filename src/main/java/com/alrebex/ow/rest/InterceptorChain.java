/*
 * Runs a list of interceptors in order: each proceed call gives the interceptor at index a chain
 * positioned one step further, so the interceptor continues the run by calling proceed on that
 * chain. Once the index passes the end of the list, onFinished fires.
 */
package com.alrebex.ow.rest;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public class InterceptorChain implements Chain {

    private final List<Interceptor> interceptors;
    private final int index;

    private final Function0 onFinished;

    @Override
    public void proceed() {
        // An empty list is covered too: proceed at index 0 goes straight to onFinished.
        if (index >= interceptors.size()) {
            if (this.onFinished != null) {
                this.onFinished.invoke();
            }
            return;
        }

        Chain nextChain = next();

        interceptors.get(index).intercept(nextChain);
    }

    public Chain next() {
        // Builds a new chain rather than moving the index, so each chain object stays at one
        // position.
        return new InterceptorChain(interceptors, index + 1, onFinished);
    }

    /**
     * @param interceptors 拦截器列表
     * @param index        当前拦截器的索引
     * @param onFinished   完成后的回调
     */
    public InterceptorChain(List<? extends Interceptor> interceptors, int index, Function0 onFinished) {
        Intrinsics.checkNotNullParameter(interceptors, "interceptors");
        // Keeps the caller's list itself, so later changes to that list show in the run.
        this.interceptors = (List<Interceptor>) interceptors;
        this.index = index;
        this.onFinished = onFinished;
    }

    // Default-argument constructor: bit 2 defaults index to 0, bit 4 defaults onFinished to null
    public InterceptorChain(List interceptors, int index, Function0 onFinished, int defaultsMask, DefaultConstructorMarker marker) {
        this(interceptors, (defaultsMask & 2) != 0 ? 0 : index, (defaultsMask & 4) != 0 ? null : onFinished);
    }

}
