/*
 * Sends the two kinds of report through TaskReportManager, adding the current user id and the
 * offer id as a string. The caller's ReportCallback is wrapped in a handler that turns a code-1
 * response into an updated UsageBean.
 */
package com.alrebex.ow.core.usage.loader;

import com.alrebex.ow.api.TCESZZCaller;
import com.alrebex.ow.core.bean.UsageBean;
import com.alrebex.ow.core.manager.TaskReportManager;
import com.alrebex.ow.mvp.model.entity.TaskEventBean;
import com.alrebex.ow.mvp.model.entity.TaskItem;

import kotlin.jvm.internal.Intrinsics;

public final class UsageReporter {

    public final void reportTask(UsageBean usageBean, TaskItem taskBean, ReportCallback callBack) {
        Intrinsics.checkNotNullParameter(usageBean, "usageBean");
        Intrinsics.checkNotNullParameter(taskBean, "taskBean");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        // Step reports also send the step's index; event-time reports do not.
        TaskReportManager.INSTANCE.reportTaskStep(
                TCESZZCaller.Companion.getInstance().getUserId(),
                String.valueOf(usageBean.getOfferId()),
                taskBean.getStepIndex(),
                usageBean.getTaskId(),
                new TaskReportHandler(usageBean, taskBean, callBack));
    }

    public final void reportEventTask(UsageBean usageBean, TaskEventBean taskEventBean,
                                      ReportCallback callBack) {
        Intrinsics.checkNotNullParameter(usageBean, "usageBean");
        Intrinsics.checkNotNullParameter(taskEventBean, "taskEventBean");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        TaskReportManager.INSTANCE.reportEventTime(
                TCESZZCaller.Companion.getInstance().getUserId(),
                String.valueOf(usageBean.getOfferId()),
                usageBean.getTaskId(),
                new EventReportHandler(usageBean, taskEventBean, callBack));
    }

    /**
     * Called only after a code-1 response, with the updated copy and the offer status taken from
     * the report bean.
     */
    public interface ReportCallback {
        void onReportSuccess(UsageBean usageBean, int offerStatus);
    }
}
