/*
 * Decides whether a usage record has earned its current event-time task and, if so, reports it.
 * When the current item is not done and the usage time reaches its amount in minutes, it calls
 * reportEventTask. On success the updated record is stored in the scanner through addOrUpdateBean
 * and passed to reportBlock with the offer status. A record with no current item is removed from
 * the scanner.
 */
package com.alrebex.ow.core.usage.loader;

import com.alrebex.ow.core.bean.UsageBean;
import com.alrebex.ow.core.usage.scanner.UsageScanner;
import com.alrebex.ow.mvp.model.entity.TaskEventBean;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class EventTimeTaskLoader {

    private final UsageReporter usageLoader;
    private final UsageScanner usageScanner;

    public EventTimeTaskLoader(UsageReporter usageLoader, UsageScanner usageScanner) {
        Intrinsics.checkNotNullParameter(usageLoader, "usageLoader");
        Intrinsics.checkNotNullParameter(usageScanner, "usageScanner");
        this.usageLoader = usageLoader;
        this.usageScanner = usageScanner;
    }

    public final void loadEventTask(UsageBean usageBean, Function2 reportBlock) {
        Intrinsics.checkNotNullParameter(usageBean, "usageBean");
        Intrinsics.checkNotNullParameter(reportBlock, "reportBlock");

        Unit loadResult;
        TaskEventBean currentEventTimeTaskItem = usageBean.getCurrentEventTimeTaskItem();
        if (currentEventTimeTaskItem != null) {
            // An amount of 15 means 15 × 60 × 1000 = 900,000 ms. A usage of 899,999 ms reports
            // nothing this time, and the record is kept.
            if (!currentEventTimeTaskItem.isSdkStatusDone() && usageBean.getUsageTime() >= currentEventTimeTaskItem.getSdkEventValueAmount() * 60 * 1000) {
                this.usageLoader.reportEventTask(usageBean, currentEventTimeTaskItem,
                        new UsageReporter.ReportCallback() {
                            @Override
                            public void onReportSuccess(UsageBean bean, int status) {
                                Intrinsics.checkNotNullParameter(bean, "bean");
                                usageScanner.addOrUpdateBean(bean, true);
                                reportBlock.invoke(bean, status);
                            }
                        });
            }
            // loadResult is non-null whenever a current item exists, even if nothing is reported,
            // so removal happens only when there is no current item.
            loadResult = Unit.INSTANCE;
        } else {
            loadResult = null;
        }
        if (loadResult == null) {
            this.usageScanner.removeUsageBean(usageBean);
        }
    }
}
