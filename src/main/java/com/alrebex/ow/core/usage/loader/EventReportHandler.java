/*
 * Callback passed along with an event-time report and invoked with a result code and a report
 * bean. On code 1 it builds an updated copy of the usage record and gives it, with the offer
 * status, to the ReportCallback. Any other code does nothing and fires no callback.
 */
package com.alrebex.ow.core.usage.loader;

import com.alrebex.ow.core.bean.SdkEventReportBean;
import com.alrebex.ow.core.bean.UsageBean;
import com.alrebex.ow.mvp.model.entity.TaskEventBean;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

final class EventReportHandler extends Lambda implements Function2 {
    public final UsageReporter.ReportCallback callBack;
    public final UsageBean usageBean;
    public final TaskEventBean taskEventBean;

    public EventReportHandler(UsageBean usageBean, TaskEventBean taskEventBean,
                              UsageReporter.ReportCallback callBack) {
        super(2);
        this.callBack = callBack;
        this.usageBean = usageBean;
        this.taskEventBean = taskEventBean;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int code = ((Number) obj).intValue();
        SdkEventReportBean bean = (SdkEventReportBean) obj2;
        if (code == 1) {
            UsageBean newUsageBean = this.usageBean.cloneBean();
            // Takes off the minutes the event required, in milliseconds. Example: a usage of
            // 1,500,000 ms with an amount of 20 leaves 1,500,000 − 1,200,000 = 300,000 ms.
            newUsageBean.setUsageTime(newUsageBean.getUsageTime() - this.taskEventBean.getSdkEventValueAmount() * 60 * 1000);
            // On code 1 the report bean must be non-null; checkNotNull throws otherwise.
            Intrinsics.checkNotNull(bean);
            newUsageBean.setTaskListString(bean.getTaskListJson());
            // Offer status 2 (a reward earned) sets the reward to what the done events paid.
            if (bean.getOfferStatus() == 2) {
                newUsageBean.setMyReward(newUsageBean.getEventTaskTotalReward());
            }
            this.callBack.onReportSuccess(newUsageBean, bean.getOfferStatus());
        }
        return Unit.INSTANCE;
    }
}
