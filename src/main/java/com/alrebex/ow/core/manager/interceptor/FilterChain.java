/*
 * Carries a mutable list of package-name results beside the interceptor list and position, so
 * filters cast the chain to this type to read and extend that list. next() builds a new chain at
 * index plus one and hands it the same list reference, so every later step works on one
 * accumulating result.
 */
package com.alrebex.ow.core.manager.interceptor;

import kotlin.jvm.internal.Intrinsics;
import com.alrebex.ow.rest.Chain;
import com.alrebex.ow.rest.Interceptor;
import com.alrebex.ow.rest.InterceptorChain;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilterChain extends InterceptorChain {

    private final List<Interceptor> interceptors;

    private final int index;

    private final Function0 onEnd;

    private List<String> filterResult;
    public FilterChain(List<String> filterDataResult,
                       List<? extends Interceptor> interceptors,
                       int index,
                       Function0 onEnd) {
        super(interceptors, index, onEnd);
        Intrinsics.checkNotNullParameter(filterDataResult, "filterDataResult");
        Intrinsics.checkNotNullParameter(interceptors, "interceptors");
        this.filterResult = filterDataResult;
        this.interceptors = (List<Interceptor>) interceptors;
        this.index = index;
        this.onEnd = onEnd;
    }

    /**
     * Default-argument form: bit 4 of mask replaces index with 0 and bit 8 replaces onEnd with
     * null, so mask 12 gives index 0 and no end callback whatever was passed.
     */
    public FilterChain(List filterDataResult, List interceptors, int index, Function0 onEnd, int mask, DefaultConstructorMarker marker) {
        this(filterDataResult, interceptors, (mask & 4) != 0 ? 0 : index, (mask & 8) != 0 ? null : onEnd);
    }

    public final List<String> getFilterResult() {
        return filterResult;
    }

    public final void setFilterResult(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.filterResult = list;
    }

    @Override
    public Chain next() {
        // this.filterResult is passed directly rather than copied, so names added or removed by
        // one filter are what the next filter reads.
        return new FilterChain(this.filterResult, this.interceptors, this.index + 1, this.onEnd);
    }
}
