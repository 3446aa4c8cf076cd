/*
 * Keeps an in-memory map of watched apps, loaded from UsageRepository when the scanner is built
 * and written back when beans change. scan() goes through a snapshot of the beans and measures
 * each app's foreground time since its lastScanTime. It saves the new counters, then hands any
 * bean with new time to the step or event loader. When a loader reports back, every step listener
 * is told. The loaders are given this scanner so they can read and update beans through it.
 */
package com.alrebex.ow.core.usage.scanner

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.cache.repository.UsageRepository
import com.alrebex.ow.core.pack.listener.StepListener
import com.alrebex.ow.core.usage.loader.EventTimeTaskLoader
import com.alrebex.ow.core.usage.loader.TaskUsageLoader
import com.alrebex.ow.core.usage.loader.UsageReporter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the watched apps (UsageBean rows) and, on each scan, adds the foreground time each one had
 * since the last scan (from UsageStatsManager's activity events), then lets the task loaders
 * report the steps or timed events that time completes.
 */
class UsageScanner(private val context: Context) {

    /**
     * Keyed by package name, so adding a bean for a package already present replaces the old one.
     */
    private val beans = ConcurrentHashMap<String, UsageBean>()
    private val stepListeners = CopyOnWriteArrayList<StepListener>()
    private val reporter = UsageReporter()
    private val taskLoader = TaskUsageLoader(reporter, this)
    private val eventLoader = EventTimeTaskLoader(reporter, this)

    init {
        UsageRepository.getAllUsageBeans().forEach { beans[it.packageName] = it }
    }

    fun getUsageBean(packageName: String): UsageBean? = beans[packageName]

    /**
     * Returns a copy, so scan can iterate while other threads add or remove beans.
     */
    fun getUsageBeans(): List<UsageBean> = ArrayList(beans.values)

    fun addOrUpdateBean(bean: UsageBean, save: Boolean) {
        // A new bean starts counting from now, so time spent before it was added is not credited.
        if (bean.lastScanTime <= 0L) {
            bean.lastScanTime = System.currentTimeMillis()
        }
        beans[bean.packageName] = bean
        if (save) {
            UsageRepository.saveUsageBean(bean)
        }
    }

    fun updateUsageBean(bean: UsageBean) {
        addOrUpdateBean(bean, true)
    }

    fun removeUsageBean(bean: UsageBean) {
        beans.remove(bean.packageName)
        UsageRepository.deleteUsageBean(bean)
    }

    fun addStepListener(listener: StepListener) {
        if (!stepListeners.contains(listener)) stepListeners.add(listener)
    }

    fun scan() {
        // Without the usage stats service, nothing is scanned or saved.
        val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager ?: return
        val now = System.currentTimeMillis()
        for (bean in getUsageBeans()) {
            val from = bean.lastScanTime
            // Only a start time above 0 and before now is queried. Example: with lastScanTime 0 or
            // a time in the future, used is 0, yet lastScanTime still moves to now.
            val used = if (from in 1 until now) foregroundTime(usm, bean.packageName, from, now) else 0L
            bean.currScanUsageTime = used
            bean.usageTime += used
            bean.lastScanTime = now
            // Saved before the loaders run, so the next scan starts from now even if reporting
            // fails.
            UsageRepository.saveUsageBean(bean)
            if (used <= 0L) continue
            // A loader passes back the reported bean and an offer status. Listeners get the bean's
            // finished step, and isFinished is true only when the status equals 2.
            val block: (Any?, Any?) -> Unit = { reported, status ->
                val b = reported as UsageBean
                val offerStatus = (status as Number).toInt()
                stepListeners.forEach { it.onStepChanged(b, b.getFinishedStep(), offerStatus == 2) }
            }
            if (bean.taskType == 1) {
                taskLoader.loadTask(bean, block)
            } else {
                eventLoader.loadEventTask(bean, block)
            }
        }
    }

    /** Foreground time of the package between from and to, from its resume/pause events. */
    private fun foregroundTime(usm: UsageStatsManager, packageName: String, from: Long, to: Long): Long {
        val events = usm.queryEvents(from, to) ?: return 0L
        // One Event object is reused for every getNextEvent call.
        val event = UsageEvents.Event()
        var total = 0L
        // -1 means no resumed interval is open.
        var start = -1L
        var first = true
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.packageName != packageName) continue
            when (event.eventType) {
                // A second resume while an interval is open keeps the earlier start.
                UsageEvents.Event.ACTIVITY_RESUMED -> if (start < 0) start = event.timeStamp
                UsageEvents.Event.ACTIVITY_PAUSED -> {
                    // A pause with no resume before it: the app was already in front at from.
                    val begin = if (start >= 0) start else if (first) from else -1L
                    // Example: with from at 1000, a pause at 1500 as this package's first event
                    // adds 500. A later pause with nothing open adds nothing.
                    if (begin >= 0) total += event.timeStamp - begin
                    start = -1L
                }
            }
            // Only this package's events reach this line, because the others are skipped above, so
            // first means this package's first event.
            first = false
        }
        // The app was still in front at the end, so time is counted up to to. Example: a resume at
        // 9000 with to at 10000 adds 1000.
        if (start >= 0) total += to - start
        return total
    }
}
