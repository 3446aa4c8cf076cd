/*
 * Handles a usage record for a step-based task. It first sends an ow_app_open event tagged with
 * the offer id. Then it either rolls back the latest scan's time when a time lock is set, or
 * reports the current step once enough usage time has built up. A successful report updates the
 * scanner's record and forwards the new record and offer status to reportBlock.
 */
package com.alrebex.ow.core.usage.loader;

import com.alrebex.ow.core.bean.UsageBean;
import com.alrebex.ow.core.cache.repository.UsageRepository;
import com.alrebex.ow.core.usage.scanner.UsageScanner;
import com.alrebex.ow.mvp.model.entity.TaskItem;
import com.alrebex.ow.track.OWEventAgentKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class TaskUsageLoader {

    private final UsageReporter usageLoader;
    private final UsageScanner usageScanner;

    public TaskUsageLoader(UsageReporter usageLoader, UsageScanner usageScanner) {
        Intrinsics.checkNotNullParameter(usageLoader, "usageLoader");
        Intrinsics.checkNotNullParameter(usageScanner, "usageScanner");
        this.usageLoader = usageLoader;
        this.usageScanner = usageScanner;
    }

    public final void loadTask(UsageBean usageBean, Function2 reportBlock) {
        Intrinsics.checkNotNullParameter(usageBean, "usageBean");
        Intrinsics.checkNotNullParameter(reportBlock, "reportBlock");
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("offer_id", usageBean.getOfferId());
        OWEventAgentKt.sendOWAdEvent(
                "ow_app_open",
                null,
                null,
                map
        );

        // Under either lock, the time added by the current scan is taken off again and the record
        // is saved directly. Locked periods therefore do not count toward a step, and no report is
        // made.
        if (usageBean.isGlobalTimeLock() || usageBean.isTaskTimeLock()) {
            usageBean.setUsageTime(usageBean.getUsageTime() - usageBean.getCurrScanUsageTime());
            UsageRepository.INSTANCE.saveUsageBean(usageBean);
            return;
        }

        TaskItem currentTaskItem = usageBean.getCurrentTaskItem();
        if (currentTaskItem != null) {
            // Nothing happens when there is no current step or usage is below the process count in
            // minutes; a count of 3 needs 180,000 ms. Unlike the event-time loader, this does not
            // remove the record.
            if (usageBean.getUsageTime() >= currentTaskItem.getProcessCount() * 60 * 1000) {
                this.usageLoader.reportTask(usageBean, currentTaskItem, new UsageReporter.ReportCallback() {
                            @Override
                            public void onReportSuccess(UsageBean bean, int status) {
                                Intrinsics.checkNotNullParameter(bean, "bean");
                                usageScanner.updateUsageBean(bean);
                                reportBlock.invoke(bean, status);
                            }
                        });
            }
        }
    }
}
