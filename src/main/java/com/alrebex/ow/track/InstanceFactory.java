/*
 * Initializer for the lazy OWTrackUtil singleton: each invoke returns a new OWTrackUtil, and the
 * synchronized lazy calls it only once.
 */
package com.alrebex.ow.track;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class InstanceFactory extends Lambda implements Function0 {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    public InstanceFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new OWTrackUtil();
    }
}
