/*
 * Callback passed along with a task-step report. On result code 1 it copies the usage record and
 * takes off the minutes the step required. It then copies the task list, finished step, reward and
 * available time from the ReportStepBean, and passes the copy and offer status to the
 * ReportCallback. Other codes produce no callback.
 */
package com.alrebex.ow.core.usage.loader;

import com.alrebex.ow.core.bean.ReportStepBean;
import com.alrebex.ow.core.bean.UsageBean;
import com.alrebex.ow.mvp.model.entity.TaskItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

final class TaskReportHandler extends Lambda implements Function2 {
    public final UsageReporter.ReportCallback callBack;
    public final UsageBean usageBean;
    public final TaskItem taskItem;


    public TaskReportHandler(UsageBean usageBean, TaskItem taskItem,
                             UsageReporter.ReportCallback callBack) {
        super(2);
        this.callBack = callBack;
        this.usageBean = usageBean;
        this.taskItem = taskItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int code = ((Number) obj).intValue();
        ReportStepBean bean = (ReportStepBean) obj2;
        if (code == 1) {
            UsageBean newUsageBean = this.usageBean.cloneBean();
            newUsageBean.setUsageTime(
                    newUsageBean.getUsageTime() - this.taskItem.getProcessCount() * 60 * 1000);
            Intrinsics.checkNotNull(bean);
            newUsageBean.setTaskListString(bean.getTaskListString());
            newUsageBean.setFinishedStep(bean.getFinishStep());
            newUsageBean.setMyReward(bean.getMyReward());
            newUsageBean.setTaskAvailableTime(bean.getTaskAvailableTime());
            this.callBack.onReportSuccess(newUsageBean, bean.getOfferStatus());
        }
        return Unit.INSTANCE;
    }
}
