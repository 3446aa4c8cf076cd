/*
 * Seeds the chain's shared list with the offers given at construction, then moves on.
 */
package com.alrebex.ow.mvp.model.impl.interceptor.discovery;

import android.content.Context;

import com.alrebex.ow.mvp.model.entity.DiscoveryItem;
import com.alrebex.ow.rest.Chain;
import com.alrebex.ow.rest.Interceptor;

import java.util.List;

/** First step: puts the loaded offers into the chain's shared result. */
public final class DiscoverySourceInterceptor implements Interceptor {
    private final Context context;
    private final List<DiscoveryItem> source;

    public DiscoverySourceInterceptor(Context context, List<DiscoveryItem> source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public void intercept(Chain chain) {
        ((DiscoveryInterceptorChain) chain).getResult().addAll(source);
        chain.proceed();
    }
}
