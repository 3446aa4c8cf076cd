/*
 * Declares the ongoing list's calls: opening a task, per-item actions, and impressions and clicks
 * for the task, its time button and its total time.
 */
package com.alrebex.ow.mvp.presenter;

import android.content.Context;

import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import com.alrebex.ow.mvp.view.fragment.adapter.OnGoingAdapter;

/**
 * The ongoing list's presenter (OnGoingTaskPresenter), driven by OnGoingFragment.
 */
public interface OnGoingPresenter {
    void openTask(Context context, String packageName, int itemPosition, OnGoingBean data);

    /**
     * The action to take arrives as an OnGoingAdapter.ClickAction value.
     */
    void onTaskAction(OnGoingBean bean, int itemPosition, OnGoingAdapter.ClickAction action);

    void onTaskImpression(OnGoingBean onGoingBean, int itemPosition);

    void onTimeButtonImpression(OnGoingBean onGoingBean, int itemPosition);

    void onTotalTimeImpression(OnGoingBean onGoingBean, int itemPosition);

    void onTotalTimeConfirm(OnGoingBean onGoingBean, int itemPosition);

    void onTimeButtonClick(OnGoingBean onGoingBean, int itemPosition);
}
