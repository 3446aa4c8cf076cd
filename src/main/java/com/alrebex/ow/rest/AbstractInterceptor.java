/*
 * Base for interceptors that decide through shouldIntercept whether to act, and keep an optional
 * no-argument callback handler for subclasses to run.
 */
package com.alrebex.ow.rest;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractInterceptor implements Interceptor{

    private Function0 handler;


    /**
     * Rejects a null handler, while setHandler below accepts null.
     */
    public void assignHandler(Function0 handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.handler = handler;
    }

    public final void setHandler(Function0 handler) {
        this.handler = handler;
    }


    public abstract boolean shouldIntercept();

    @Override
    public abstract void intercept(Chain chain);

    public final Function0 getHandler() {
        return handler;
    }

}
