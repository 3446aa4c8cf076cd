/*
 * Builds the adapter's exposure tracker: the lazy delegate calls this shared INSTANCE once, and
 * invoke returns a new ExposureTracker.
 */
package com.alrebex.ow.mvp.view.fragment.adapter;

import com.alrebex.ow.core.manager.ExposureTracker;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ExposureManagerFactory extends Lambda implements Function0 {

    public static final ExposureManagerFactory INSTANCE = new ExposureManagerFactory();

    public ExposureManagerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ExposureTracker<>();
    }
}
