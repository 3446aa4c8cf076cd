package com.alrebex.ow.core.usage.loader;

import com.alrebex.ow.core.bean.ReportStepBean;
import com.alrebex.ow.core.bean.UsageBean;
import com.alrebex.ow.mvp.model.entity.TaskItem;

import ib.l_2;

import rb.o_2;

import sb.i_2;

import y6.e_2;

/**
 * Handles the step report result. Only code 1 applies the reported state to a copy of the bean.
 */
final class TaskReportHandler extends i_2 implements o_2 {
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
            e_2.l(bean);
            newUsageBean.setTaskListString(bean.getTaskListString());
            // Finished step, reward and available time are all taken from the report, not computed
            // locally.
            newUsageBean.setFinishedStep(bean.getFinishStep());
            newUsageBean.setMyReward(bean.getMyReward());
            newUsageBean.setTaskAvailableTime(bean.getTaskAvailableTime());
            this.callBack.onReportSuccess(newUsageBean, bean.getOfferStatus());
        }
        return l_2.a;
    }
}
