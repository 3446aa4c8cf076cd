/*
 * Builds and sends the completed-list impression event for one task, tagged with the config's unit
 * and resource ids.
 */
package com.alrebex.ow.mvp.presenter.impl;

import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import com.alrebex.ow.mvp.view.WallView;
import com.alrebex.ow.track.OWEventAgentKt;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Presenter of the completed list: reports the exposure of each completed task.
 */
public final class CompletedPresenter {
    private final WeakReference<WallView> viewRef;
    private final OWConfig owConfig;

    public CompletedPresenter(WallView pView, OWConfig pOWConfig) {
        this.viewRef = new WeakReference<>(pView);
        this.owConfig = pOWConfig;
    }

    /** Sends ow_cp_task_impression, with the same task fields as the ongoing list's impression. */
    public void reportItemExposure(int itemPosition, OnGoingBean onGoingBean) {
        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("task_id", onGoingBean.getTaskId());
        params.put("offer_id", onGoingBean.getOfferId());
        // Positions are 0-based and card_id is 1-based: the first card, position 0, is sent as 1.
        params.put("card_id", itemPosition + 1);
        params.put("tasktype", onGoingBean.getTaskType());
        OWEventAgentKt.sendOWAdEvent("ow_cp_task_impression", owConfig.getUnitIdCopy(), owConfig.getResourceIdCopy(), params);
    }
}
