/*
 * On each return to the foreground, compares the task report manager's current step bean with the
 * one kept in StepBeanHolder. It stores the new bean when the holder is empty or when offerId or
 * finishStep differs, then sends an "ow_back_to_the_app" tracking event. The event's offer_id and
 * step come from the stored bean only when the holder was just updated; otherwise they are "" and
 * 0. Any exception, including one from the tracking call, is swallowed, so a failure before
 * sendEvent also means no event is sent. onBackground does nothing.
 */
package com.alrebex.ow.core.manager;

import kotlin.jvm.internal.Intrinsics;
import com.alrebex.RAppLifecycleListener;
import com.alrebex.ow.core.bean.ReportStepBean;
import com.alrebex.track.RXEvent;

import java.util.LinkedHashMap;
import java.util.Map;

// 应用从后台回到前台时的监听器
public final class AppForegroundListener implements RAppLifecycleListener {
    @Override
    public void onForeground() {
        // Set only when the holder receives a new bean; it decides every event field below.
        boolean changed = false;
        try {
            // 获取任务报告管理器的状态步骤bean
            ReportStepBean stepBean = TaskReportManager.INSTANCE.getStepBean();
            if (stepBean != null) {
                // 获取当前持有的状态步骤bean
                ReportStepBean lastStep = StepBeanHolder.getStepBean();
                if (lastStep != null) {
                    // 检查offerId是否一致
                    if (!Intrinsics.areEqual(lastStep.getOfferId(), stepBean.getOfferId())) {
                        // offerId不一致，更新状态并标记为已更改
                        StepBeanHolder.setStepBean(stepBean.copy());
                        changed = true;
                    } else if (lastStep.getFinishStep() != stepBean.getFinishStep()) {
                        // finishStep不一致，更新状态并标记为已更改
                        StepBeanHolder.setStepBean(stepBean.copy());
                        changed = true;
                    }
                } else {
                    // 如果当前持有的状态步骤bean为空，更新状态并标记为已更改
                    StepBeanHolder.setStepBean(stepBean.copy());
                    changed = true;
                }
            }

            // 发送应用返回通知事件
            RXEvent instance = RXEvent.Companion.getInstance();
            Map<String, Object> eventParams = new LinkedHashMap<>();
            // has_task_finished is 0 when the holder was just updated, and 1 when the step was
            // unchanged or the manager had no bean.
            eventParams.put("has_task_finished", changed ? 0 : 1);
            ReportStepBean currentStep = StepBeanHolder.getStepBean();
            String offerId = "";
            // 有更改且状态步骤bean存在时，使用其offerId；否则使用空字符串
            if (changed && currentStep != null) {
                offerId = currentStep.getOfferId();
                if (offerId == null) {
                    offerId = "";
                }
            }
            eventParams.put("offer_id", offerId);
            // 有更改且状态步骤bean存在时，使用其finishStep；否则使用默认值0
            eventParams.put("step", changed ?
                    (currentStep != null ? currentStep.getFinishStep() : 0) :
                    0);
            // Sent even when nothing changed; for the same offerId and finishStep the event
            // carries has_task_finished 1, offer_id "" and step 0.
            instance.sendEvent("ow_back_to_the_app", eventParams);
        } catch (Exception e) {
            // 忽略所有异常
        }
    }

    @Override
    public void onBackground() {
    }
}
