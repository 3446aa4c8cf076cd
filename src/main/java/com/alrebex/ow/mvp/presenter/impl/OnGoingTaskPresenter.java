/*
 * Handles user actions on ongoing task cards. It opens a task's app after a risk check and a
 * play-time check, falling back to a store page when no launch intent exists. The other methods
 * send analytics events through OWEventAgentKt. Each event carries the config's unit and resource
 * ids plus task id, offer id, a 1-based card position and the offer status. The view is held
 * weakly and re-checked for null before each use.
 */
package com.alrebex.ow.mvp.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import com.alrebex.ow.core.manager.PlayTimeManager;
import com.alrebex.ow.core.manager.RiskStatusManager;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import com.alrebex.ow.mvp.presenter.OnGoingPresenter;
import com.alrebex.ow.mvp.view.OnGoingView;
import com.alrebex.ow.mvp.view.fragment.adapter.OnGoingAdapter;
import com.alrebex.ow.track.OWEventAgentKt;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;

public final class OnGoingTaskPresenter implements OnGoingPresenter {

    private final OWConfig owConfig;
    private WeakReference<OnGoingView> viewRef;

    public OnGoingTaskPresenter(OnGoingView pView, OWConfig pOWConfig) {
        owConfig = pOWConfig;
        viewRef = new WeakReference<>(pView);
    }

    @Override
    public void openTask(Context context, String packageName, int itemPosition, OnGoingBean data) {
        // The risk check runs first, so a suspicious-risk state blocks opening even tasks that
        // still have play time.
        if (RiskStatusManager.INSTANCE.isSuspiciousRisk()) {
            OnGoingView view = viewRef.get();
            if (view != null) {
                view.showRiskLimitContent();
            }
            return;
        }
        // Only task type 1 is gated by play time; other types open regardless of hasAvailableTime.
        if (data.getTaskType() == 1 && !PlayTimeManager.INSTANCE.hasAvailableTime()) {
            OnGoingView view = viewRef.get();
            if (view != null) {
                view.showTimeLimitDialog(itemPosition, data);
            }
            return;
        }
        // A launch intent exists only for an installed app with a launcher entry.
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // App not installed: open its store page
        try {
            intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            // Pinning the store package makes startActivity throw when that app is absent, and the
            // catch then opens the web store page through any browser.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                            "https://play.google.com/store/apps/details?id=" +
                                    packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onTaskAction(OnGoingBean pBean, int itemPosition, OnGoingAdapter.ClickAction pAction) {
        String eventName;
        // COLLAPSE sends no event. The default branch throws and is reached only by an enum
        // constant not listed here.
        switch (pAction) {
            case SMALL_BUTTON:
                eventName = "ow_og_task_botton_click";
                break;
            case BIG_BUTTON:
                eventName = "ow_og_task_dt_botton_click";
                break;
            case COLLAPSE:
                return;
            case EXPAND:
                eventName = "ow_og_task_dt_impression";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        String unitId = owConfig.getUnitIdCopy();
        String resourceCode = owConfig.getResourceIdCopy();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("task_id", pBean.getTaskId());
        params.put("offer_id", pBean.getOfferId());
        // Positions are 0-based in the list, so the first item is sent as card 1.
        params.put("card_id", itemPosition + 1);
        params.put("task_status", pBean.getOfferStatus());
        // 1 when no play time is left, 0 otherwise, read at the moment of the click.
        params.put("limittime_type", !PlayTimeManager.INSTANCE.hasAvailableTime() ? 1 : 0);
        params.put("tasktype", pBean.getTaskType());
        OWEventAgentKt.sendOWAdEvent(eventName, unitId, resourceCode, params);
    }

    @Override
    public void onTaskImpression(OnGoingBean onGoingBean, int itemPosition) {
        String unitId = owConfig.getUnitIdCopy();
        String resourceCode = owConfig.getResourceIdCopy();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("task_id", onGoingBean.getTaskId());
        params.put("offer_id", onGoingBean.getOfferId());
        params.put("card_id", itemPosition + 1);
        params.put("task_status", onGoingBean.getOfferStatus());
        params.put("tasktype", onGoingBean.getTaskType());
        OWEventAgentKt.sendOWAdEvent("ow_og_task_impression", unitId, resourceCode, params);
        // An available bean also fires the time button impression, so one card impression can send
        // two events.
        if (onGoingBean.isAvailable()) {
            onTimeButtonImpression(onGoingBean, itemPosition);
        }
    }

    @Override
    public void onTimeButtonImpression(OnGoingBean onGoingBean, int itemPosition) {
        String unitId = owConfig.getUnitIdCopy();
        String resourceCode = owConfig.getResourceIdCopy();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("task_id", onGoingBean.getTaskId());
        params.put("offer_id", onGoingBean.getOfferId());
        params.put("card_id", itemPosition + 1);
        params.put("task_status", onGoingBean.getOfferStatus());
        // Time button events always send limittime_type 2, while the total-time window events
        // below send 1.
        params.put("limittime_type", 2);
        OWEventAgentKt.sendOWAdEvent("ow_og_task_time_button_impression", unitId,
                resourceCode, params);
    }

    @Override
    public void onTotalTimeImpression(OnGoingBean onGoingBean, int itemPosition) {
        String eventName = "ow_og_total_time_ppwindow_impression";
        String unitId = owConfig.getUnitIdCopy();
        String resourceCode = owConfig.getResourceIdCopy();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("task_id", onGoingBean.getTaskId());
        params.put("offer_id", onGoingBean.getOfferId());
        params.put("card_id", itemPosition + 1);
        params.put("task_status", onGoingBean.getOfferStatus());
        // Same fields as onTaskAction except tasktype, with limittime_type fixed at 1.
        params.put("limittime_type", 1);
        OWEventAgentKt.sendOWAdEvent(eventName, unitId, resourceCode, params);
    }

    @Override
    public void onTotalTimeConfirm(OnGoingBean onGoingBean, int itemPosition) {
        String unitId = owConfig.getUnitIdCopy();
        String resourceCode = owConfig.getResourceIdCopy();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("task_id", onGoingBean.getTaskId());
        params.put("offer_id", onGoingBean.getOfferId());
        params.put("card_id", itemPosition + 1);
        params.put("task_status", onGoingBean.getOfferStatus());
        params.put("limittime_type", 1);
        OWEventAgentKt.sendOWAdEvent("ow_og_total_time_ppwindow_confirm_click",
                unitId, resourceCode, params);
    }

    @Override
    public void onTimeButtonClick(OnGoingBean onGoingBean, int itemPosition) {
        // The event name differs from the time button impression name only by its suffix, so both
        // must match what the analytics side expects.
        String eventName = "ow_og_task_time_buttone_click";
        String unitId = owConfig.getUnitIdCopy();
        String resourceCode = owConfig.getResourceIdCopy();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("task_id", onGoingBean.getTaskId());
        params.put("offer_id", onGoingBean.getOfferId());
        params.put("card_id", itemPosition + 1);
        params.put("task_status", onGoingBean.getOfferStatus());
        params.put("limittime_type", 2);
        OWEventAgentKt.sendOWAdEvent(eventName, unitId, resourceCode, params);
    }

}
