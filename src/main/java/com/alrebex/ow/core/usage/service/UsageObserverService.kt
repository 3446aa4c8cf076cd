/*
 * Keeps a UsageScanner running on a one-minute repeat for as long as the service lives, and hands
 * out binders that add, look up and prune the apps it watches. onCreate builds the scanner and
 * posts the first run. Every binder method reaches that same scanner, so each relies on onCreate
 * having run, which Android does before onBind. Scans run on the main thread because the handler
 * uses the main looper.
 */
package com.alrebex.ow.core.usage.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.pack.listener.StepListener
import com.alrebex.ow.core.usage.scanner.UsageScanner

/** Bound by UsageManager: scans the watched apps' usage once a minute while bound. */
class UsageObserverService : Service() {

    private lateinit var scanner: UsageScanner
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after every scan, so the single post in onCreate yields a scan every minute
     * until onDestroy removes it.
     */
    private val scanTask = object : Runnable {
        override fun run() {
            scanner.scan()
            handler.postDelayed(this, SCAN_INTERVAL_MS)
        }
    }

    override fun onCreate() {
        super.onCreate()
        scanner = UsageScanner(applicationContext)
        // The first scan comes one full interval after creation, not at once.
        handler.postDelayed(scanTask, SCAN_INTERVAL_MS)
    }

    override fun onBind(intent: Intent?): IBinder = UsageBinder()

    override fun onDestroy() {
        // Without this the runnable keeps rescheduling itself after the service is gone.
        handler.removeCallbacks(scanTask)
        super.onDestroy()
    }

    inner class UsageBinder : Binder() {

        /** Starts watching the app; time already gathered for it is kept. */
        fun addNewObservedUsage(bean: UsageBean) {
            // Copying the stored time into the incoming bean lets it replace the old one without
            // losing gathered usage; an unknown package keeps the bean's own values.
            scanner.getUsageBean(bean.packageName)?.let {
                bean.usageTime = it.usageTime
                bean.lastScanTime = it.lastScanTime
            }
            scanner.addOrUpdateBean(bean, true)
        }

        fun getPackageUsageBean(packageName: String): UsageBean? = scanner.getUsageBean(packageName)

        /**
         * Brings the watched apps in line with the server's ongoing list: new ones are added,
         * known ones take the server's task state and keep their gathered time, and apps no
         * longer listed are dropped.
         */
        fun checkIfUsageCacheValid(list: List<UsageBean>) {
            val names = list.map { it.packageName }.toSet()
            // filter builds a new list, so the scanner's collection is not walked while beans are
            // removed from it. An empty list removes every watched app.
            scanner.getUsageBeans().filter { it.packageName !in names }.forEach { scanner.removeUsageBean(it) }
            // Runs after the removal; if a package appears twice, the second bean picks up the
            // time of the first one just added.
            list.forEach { addNewObservedUsage(it) }
        }

        fun bindTaskReportListener(listener: StepListener) {
            scanner.addStepListener(listener)
        }
    }

    companion object {
        /**
         * 60 * 1000 ms, one minute.
         */
        const val SCAN_INTERVAL_MS = 60 * 1000L
    }
}
