/*
 * Binds to UsageObserverService once the SDK is initialized and a user id exists, then routes
 * usage queries and updates through the binder it gets back. When the connection arrives, two step
 * listeners are attached. One shows a finished-task notification and the other posts the bean to
 * an RXBus channel picked by task type. Every public call except bindUsageService reads
 * observerRef, and while no binder is held it does nothing or returns null.
 */
package com.alrebex.ow.core.usage

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.alrebex.RContext
import com.alrebex.RXSDK
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.bus.RXBus
import com.alrebex.ow.bus.VersionedObserver
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.manager.TaskNotifier
import com.alrebex.ow.core.pack.listener.StepListener
import com.alrebex.ow.core.usage.service.UsageObserverService
import com.alrebex.ow.mvp.model.entity.TaskEventBean
import com.alrebex.ow.mvp.model.entity.TaskItem
import com.alrebex.rcommonlib.tools.ThreadPoolManage
import com.alrebex.rcommonlib.utils.RXLogUtil
import java.lang.ref.WeakReference

object UsageManager {

    /**
     * Held weakly, so it is null before the connection and can turn null again once the binder is
     * collected. Every reader must handle a null result.
     */
    private var observerRef: WeakReference<UsageObserverService.UsageBinder>? = null

    private var scanRetries = 0
    @Volatile
    private var scanStarted = false

    // 绑定用户应用使用观察service
    fun bindUsageService() {
        // scanStarted is set only on the path that calls bindService, so binding is attempted at
        // most once and retries go on only while the preconditions fail.
        if (scanStarted) return
        if (RXSDK.isInitialized() && TCESZZCaller.instance.getUserId().isNotEmpty()) {
            scanStarted = true
            // 启动usage观察service
            val intent = Intent(RContext.getInstance().context, UsageObserverService::class.java)
            RContext.getInstance().context.bindService(intent, UsageServiceConnection(), Context.BIND_AUTO_CREATE)
            return
        }
        // Missing SDK init or user id schedules another attempt 3 s later on the UI thread. The
        // counter is bumped after each delayed attempt and stops scheduling once it reaches 5.
        if (scanRetries < 5) {
            RXLogUtil.d("rsdk has not been inited or user id has not been set, try start scan 3s later.")
            ThreadPoolManage.runOnUiThread(Runnable {
                bindUsageService()
                scanRetries++
            }, 3 * 1000L)
        }
    }

    private fun addReportListener() {
        bindTaskReporter(object : StepListener{
            override fun onStepChanged(bean: UsageBean, step: Int, isFinished: Boolean) {
                // 通知栏
                if (bean.taskType == 1) {
                    val task = bean.getTaskBeanByStep(bean.getFinishedStep())
                    if (task != null) {
                        val settings = TCESZZCaller.instance.getOWSetting()
                        TaskNotifier.showTaskFinished(
                            RContext.getInstance().context,
                            step,
                            task.rewardAmount.toString(),
                            settings?.vcName,
                            bean.iconUrl,
                            bean.getFinishedStep()
                        )
                    }
                }
            }
        })
    }

    private fun addBusListener() {
        bindTaskReporter(object : StepListener {
            // 向RXBus发送事件
            override fun onStepChanged(bean: UsageBean, step: Int, isFinished: Boolean) {
                // Type 1 beans go to "ma_rlt" and every other type goes to "ma_rlet", so observers
                // must subscribe to the channel that matches the task type.
                if (bean.taskType == 1) {
                    RXBus.with<VersionedObserver<UsageBean>, UsageBean>("ma_rlt").postValue(bean)
                } else {
                    RXBus.with<VersionedObserver<UsageBean>, UsageBean>("ma_rlet").postValue(bean)
                }
            }

        })
    }

    /**
     * 添加新的使用应用
     */
    fun addNewUsage(
        state: Int,
        packageName: String,
        icon: String,
        taskList: List<TaskItem>,
        eventTaskList: List<TaskEventBean>,
        totalReword: Int,
        needTime: Long,
        finishedStep: Int,
        taskType: Int
    ) {
        val ref = observerRef?.get()
        // With no bound binder the new usage is dropped without error. Otherwise the bean starts
        // with installTimestamp 0 and stores its tasks as JSON, taken from taskList for type 1 and
        // from eventTaskList for any other type.
        ref?.addNewObservedUsage(
            UsageBean(
                pkg = packageName,
                iconUrl = icon,
                installTimestamp = 0,
                state = state,
                finishedStep = 0,
                taskList = if (taskType == 1) {
                    UsageBean.taskListToJson(taskList)
                } else {
                    UsageBean.eventTaskListToJson(eventTaskList)
                },
                needReword = totalReword,
                needTime = needTime,
                finishedStep ,
                taskType
            )
        )
    }

    /**
     * 获取应用使用情况
     */
    fun getPackageUsage(packageName: String): UsageBean? {
        val ref = observerRef?.get()
        // Null here means either the service is not bound or the binder holds no bean for this
        // package.
        val pkgUsage = ref?.getPackageUsageBean(packageName)
        return pkgUsage
    }

    /**
     * 检查缓存内应用情况
     */
    fun checkUsageCache(list: List<UsageBean>) {
        val ref = observerRef?.get()
        ref?.checkIfUsageCacheValid(list)
    }

    fun bindTaskReporter(listener: StepListener) {
        val ref = observerRef?.get()
        // A listener passed before the connection exists is lost, so the internal listeners are
        // registered from onServiceConnected, after observerRef is set.
        ref?.bindTaskReportListener(listener)
    }

    // 服务连接后保存binder并注册任务回调
    private class UsageServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder that is not a UsageBinder leaves observerRef unchanged and registers no
            // listeners. The reference must be stored before the two add calls, because both go
            // through bindTaskReporter, which reads it.
            val binder = service as? UsageObserverService.UsageBinder ?: return
            observerRef = WeakReference(binder)
            addReportListener()
            addBusListener()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }
}
