/*
 * Receives exposure events from the ongoing task list. A partial exposure only checks that the
 * item is non-null. A complete exposure forwards the item and its position to the fragment's
 * presenter as a task impression.
 */
package com.alrebex.ow.mvp.view.fragment;

import com.alrebex.ow.core.manager.ExposureTracker;
import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import kotlin.jvm.internal.Intrinsics;


public final class ExposureHandler implements ExposureTracker.ExposureListener<OnGoingBean> {
    final OnGoingFragment fragment;

    public ExposureHandler(OnGoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemExposure(int position, OnGoingBean bean) {
        Intrinsics.checkNotNullParameter(bean, "item");
    }

    @Override
    public final void onItemCompleteExposure(int pPosition, OnGoingBean pBean) {
        Intrinsics.checkNotNullParameter(pBean, "item");
        // The presenter is read from the fragment at call time, and the fragment creates it in its
        // constructor, so it is never null here.
        this.fragment.mPresenter.onTaskImpression(pBean, pPosition);
    }
}
