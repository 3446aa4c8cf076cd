/*
 * Follows up on stored tasks that have no recorded action. Checks are throttled to one per minute,
 * and the effective tasks run through a filter chain. Tasks whose packages are installed go
 * straight to the server; for the rest, package installation is watched for ten minutes.
 * pendingPackages links each watched package name to its PendingTaskListener, which re-enters
 * requestTaskStatus when that package is added and still pending. A server reply with code 1
 * finishes the task: it is saved with clickTime 0, dropped from pendingPackages, usually recorded
 * through UsageManager, and posted on the "bc_ri" bus channel.
 */
package com.alrebex.ow.core.manager;

import com.alrebex.ow.api.TCESZZCaller;
import com.alrebex.ow.bus.RXBus;
import com.alrebex.ow.core.bean.ReportStepBean;
import com.alrebex.ow.core.bean.UnActionTask;
import com.alrebex.ow.core.bean.UsageBeanKt;
import com.alrebex.ow.core.cache.repository.UnActionTaskRepository;
import com.alrebex.ow.core.manager.interceptor.FilterChain;
import com.alrebex.ow.core.manager.interceptor.UnInstalledFilter;
import com.alrebex.ow.core.manager.interceptor.UsageStatsFilter;
import com.alrebex.ow.core.pack.PackageMonitor;
import com.alrebex.ow.core.pack.listener.PackageAddedListener;
import com.alrebex.ow.core.usage.UsageManager;
import com.alrebex.ow.mvp.model.entity.TaskEventBean;
import com.alrebex.ow.rest.Interceptor;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UnActionTaskManager {
    public static final UnActionTaskManager INSTANCE = new UnActionTaskManager();

    // 存储待处理的任务包名和监听器
    private static final Map<String, PendingTaskListener> pendingPackages = new LinkedHashMap<>();
    
    public static final Map<String, PendingTaskListener> getPendingPackages() {
        return pendingPackages;
    }

    private static final long THROTTLE_MS = 60 * 1000L;
    private static final int  DELAY_MS    = 10 * 60 * 1000;   // watch 超时：10min
    
    private UnActionTaskManager() {}


    private static long lastCheckTime = 0L;
    // 处理 UnActionTask 的主要方法
    public final void processUnActionTasks() {
        // 每分钟最多处理一次
        long now = System.currentTimeMillis();
        // lastCheckTime is updated before the repository is read, so a run that finds no tasks
        // still blocks checks for the next minute.
        if (now - lastCheckTime < THROTTLE_MS) return;
        lastCheckTime = now;
        // 获取待处理的 UnActionTask
        List<UnActionTask> taskList = UnActionTaskRepository.INSTANCE.getEffectiveUnActionTasks();
        if (taskList.isEmpty()) return;
        // 构造拦截器链
        List<String> unInstalledList = new ArrayList<>();
        List<Interceptor> interceptors = buildInterceptors(taskList);
        // After proceed(), the loop below treats the package names the chain placed in
        // unInstalledList as not installed.
        FilterChain filterChain = new FilterChain(unInstalledList, interceptors, 0, null, 12, null);
        filterChain.proceed();
        
        for (UnActionTask task : taskList) {
            if (!unInstalledList.contains(task.getPackageName())) {
                requestTaskStatus(task);
            } else {
                // 未安装，开始监听包安装事件
                PendingTaskListener listener = new PendingTaskListener(task);
                // The deadline is an absolute time: now + 600,000 ms.
                PackageMonitor.INSTANCE.watchPackage(
                    task.getPackageName(), 
                    System.currentTimeMillis() + DELAY_MS,
                    listener
                );
                synchronized (pendingPackages) {
                    getPendingPackages().put(task.getPackageName(), listener);
                }
            }
        }
    }

    // 构造拦截器链，检查任务的安装状态和使用时间
    private List<Interceptor> buildInterceptors(List<UnActionTask> taskList) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new UnInstalledFilter(taskList));
        interceptors.add(new UsageStatsFilter());
        return interceptors;
    }
    // 向服务端请求任务状态
    private void requestTaskStatus(final UnActionTask task) {
        // taskType 1 goes through the step report with step 0; every other type goes through the
        // event report.
        if (task.getTaskType() == 1) {
            TaskReportManager.INSTANCE.reportTaskStep(
                TCESZZCaller.Companion.getInstance().getUserId(),
                task.getCampaignId(),
                0,
                task.getTaskId(),
                (code, bean) -> {
                    // Codes other than 1 do nothing, so the task keeps its state and any pending
                    // entry stays for a later package event.
                    if (((Number) code).intValue() == 1) {
                        finishTask(task, task.getPackageName(), (ReportStepBean) bean);
                    }
                    // The lambda implements a Kotlin function type, so it must return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                }
            );
        } else {
            TaskReportManager.INSTANCE.reportTaskEvent(
                task.getUnitId(),
                TCESZZCaller.Companion.getInstance().getUserId(),
                task.getCampaignId(), 
                task.getTaskId(), 
                (code, bean) -> {
                    if (((Number) code).intValue() == 1) {
                        finishEventTask(task, task.getPackageName(), (List<TaskEventBean>) bean);
                    }
                    return Unit.INSTANCE;
                }
            );
        }
    }

    // 任务完成后的处理
    private void finishTask(UnActionTask task, String packageName, ReportStepBean reportStepBean) {
        // The task is saved and unregistered before the usage is added. If campaignId is not a
        // number, parseInt throws after that point and the "bc_ri" post is skipped.
        task.setClickTime(0L);
        // 更新到数据库
        UnActionTaskRepository.INSTANCE.saveUnActionTask(task);
        // 从待监听包中移除，任务完成
        synchronized (pendingPackages) { 
            getPendingPackages().remove(packageName);
        }
        // 添加到usage
        UsageManager.INSTANCE.addNewUsage(
            Integer.parseInt(task.getCampaignId()),
            task.getPackageName(),
            task.getIconUrl(),
            task.taskJsonToList(),
            task.eventTaskJsonToList(),
            reportStepBean.getMyReward(),
            reportStepBean.getTaskAvailableTime(),
            task.getTaskId(),
            task.getTaskType()
        );
        RXBus.INSTANCE.with("bc_ri").postValue(task);
    }

    private void finishEventTask(UnActionTask task, String packageName, List<TaskEventBean> taskEvents) {
        task.setClickTime(0L);
        // 更新到数据库
        UnActionTaskRepository.INSTANCE.saveUnActionTask(task);
        // 从待监听包中移除，任务完成
        synchronized (pendingPackages) {
            getPendingPackages().remove(packageName);
        }
        // Usage is added only when the events include a time-task type, with reward 0 and
        // available time 1; otherwise TRUE is posted on "ma_rle" instead.
        if (UsageBeanKt.eventTaskHasTimeTaskType(taskEvents)) {
            // 添加到usage
            UsageManager.INSTANCE.addNewUsage(
                Integer.parseInt(task.getCampaignId()),
                task.getPackageName(),
                task.getIconUrl(),
                task.taskJsonToList(),
                taskEvents,
                0,
                1L,
                task.getTaskId(),
                task.getTaskType()
            );
        } else {
            RXBus.INSTANCE.with("ma_rle").postValue(Boolean.TRUE);
        }
        RXBus.INSTANCE.with("bc_ri").postValue(task);
    }

    // 内部类，用于监听包安装事件
    public static final class PendingTaskListener implements PackageAddedListener {
        private final UnActionTask task;

        public PendingTaskListener(UnActionTask task) {
            this.task = task;
        }

        @Override
        public void onPackageAdded(String packageName) {
            // 如果在待处理列表中，则处理任务
            if (UnActionTaskManager.getPendingPackages().containsKey(packageName)) {
                UnActionTaskManager.INSTANCE.requestTaskStatus(task);
            }
        }
    }

}
