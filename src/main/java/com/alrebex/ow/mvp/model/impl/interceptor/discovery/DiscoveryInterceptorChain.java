/*
 * A chain that adds a result list every step shares; next() builds the following chain over the
 * same list, the same interceptors and onEnd, with the index one higher.
 */
package com.alrebex.ow.mvp.model.impl.interceptor.discovery;

import com.alrebex.ow.mvp.model.entity.DiscoveryItem;
import com.alrebex.ow.rest.Chain;
import com.alrebex.ow.rest.Interceptor;
import com.alrebex.ow.rest.InterceptorChain;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Chain that carries one shared list of Discovery offers through the interceptors (as FilterChain
 * does with package names). Each interceptor changes that list in place before it calls proceed.
 */
public final class DiscoveryInterceptorChain extends InterceptorChain {
    private final List<DiscoveryItem> result;
    private final List<Interceptor> interceptors;
    private final int index;
    private final Function0 onEnd;

    public DiscoveryInterceptorChain(List<DiscoveryItem> result, List<? extends Interceptor> interceptors, int index, Function0 onEnd) {
        super(interceptors, index, onEnd);
        this.result = result;
        this.interceptors = (List<Interceptor>) interceptors;
        this.index = index;
        this.onEnd = onEnd;
    }

    /** Bit 4 of mask resets the index to 0 and bit 8 drops onEnd; the marker is ignored. */
    public DiscoveryInterceptorChain(List result, List interceptors, int index, Function0 onEnd, int mask, DefaultConstructorMarker marker) {
        this(result, interceptors, (mask & 4) != 0 ? 0 : index, (mask & 8) != 0 ? null : onEnd);
    }

    public List<DiscoveryItem> getResult() {
        return result;
    }

    @Override
    public Chain next() {
        // The list is passed by reference, not copied, so changes made by one interceptor are seen
        // by the later ones. Example: from index 0 this returns a chain at index 1 over the same
        // list.
        return new DiscoveryInterceptorChain(result, interceptors, index + 1, onEnd);
    }
}
