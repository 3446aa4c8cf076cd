/*
 * Tracks which RecyclerView items stay on screen long enough to count as exposed.
 * trackVisibleItems reports every visible item to the listener at once and, for items at least 90%
 * visible, schedules a Timer task that fires after 3 seconds; the task posts to a main-looper
 * Handler, which marks the position reported and calls onItemCompleteExposure. While reportOnce is
 * on, reportedPositions and scheduledPositions keep a position from being scheduled twice, and
 * resetExposure or cancelPendingTasks drops timers that have not yet fired.
 */
package com.alrebex.ow.core.manager

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrebex.rcommonlib.utils.VisibleUtil
import java.util.Timer
import java.util.TimerTask

class ExposureTracker<T> {
    private val pendingTasks = mutableListOf<ExposureTask<T>>()
    private val timer = Timer()
    private val reportedPositions = mutableSetOf<Int>()
    private val scheduledPositions = mutableSetOf<Int>()
    private var reportOnce = true
    private var listener: ExposureListener<T>? = null
    /**
     * Timer threads reach the listener only through this handler, so completion callbacks and
     * reportedPositions updates run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        val index = msg.arg1
        val obj = msg.obj as T
        reportedPositions.add(index)
        listener?.onItemCompleteExposure(index, obj)
        true
    }

    @Synchronized
    fun resetExposure() {
        cancelPendingTasks()
        reportedPositions.clear()
    }

    @Synchronized
    fun release() {
        pendingTasks.forEach { it.cancel() }
        // A cancelled Timer rejects new tasks, so the tracker cannot schedule again after release.
        timer.cancel()
        reportedPositions.clear()
        pendingTasks.clear()
    }

    fun setReportOnce(status: Boolean) {
        reportOnce = status
    }

    fun setListener(listener: ExposureListener<T>) {
        this.listener = listener
    }

    fun trackVisibleItems(recyclerView: RecyclerView, pDataList: List<T>) {
        // Requires a LinearLayoutManager. With nothing visible both positions are
        // RecyclerView.NO_POSITION, so the loop's single -1 finds no view holder and is skipped.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
            val itemView = viewHolder?.itemView ?: continue
            if (pDataList.size <= i) continue

            val item = pDataList[i]
            listener?.onItemExposure(i, item)
            // Example: items 2 to 5 visible and 3 already reported with reportOnce on, so only 2,
            // 4 and 5 may be scheduled, and each only if it is 90% visible at this moment.
            if (!reportOnce || (!reportedPositions.contains(i) && !scheduledPositions.contains(i))) {
                if (VisibleUtil.isViewVisible(itemView, 0.9f)) {
                    scheduleExposure(handler, item, i)
                }
            }
        }
    }

    @Synchronized
    fun scheduleExposure(handler: Handler, data: T, position: Int) {
        ExposureTask(handler, data, position).also {
            pendingTasks.add(it)
            scheduledPositions.add(position)
            timer.schedule(it, 3000)
        }
    }

    @Synchronized
    fun cancelPendingTasks() {
        pendingTasks.forEach { it.cancel() }
        pendingTasks.clear()
        scheduledPositions.clear()
    }

    interface ExposureListener<T> {
        fun onItemExposure(position: Int, item: T)

        fun onItemCompleteExposure(position: Int, item: T)
    }

    class ExposureTask<T>(
        private val handler: Handler,
        private val data: T,
        private val position: Int
    ) : TimerTask() {
        override fun run() {
            handler.sendMessage(Message.obtain().apply {
                obj = this@ExposureTask.data
                arg1 = position
            })
        }
    }
}
