/*
 * A Freeza row for one watched offer app, holding the usage counters that the scanner updates. The
 * task JSON is parsed again every time taskList or eventTaskList is read, so repeated calls repeat
 * the work. Unreadable JSON yields an empty list.
 */
package com.alrebex.ow.core.bean

import com.alrebex.ow.core.manager.PlayTimeManager
import com.alrebex.ow.mvp.model.entity.TaskEventBean
import com.alrebex.ow.mvp.model.entity.TaskItem
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONArray

/**
 * A watched offer app: its task list (steps for task type 1, events otherwise, as JSON) and the
 * foreground time (ms) gathered toward the current step since the last report.
 */
@Entity(tableName = "rx_usage")
class UsageBean(
    pkg: String = "",
    iconUrl: String = "",
    installTimestamp: Long = 0L,
    state: Int = 0,
    finishedStep: Int = 0,
    taskList: String = "[]",
    needReword: Int = 0,
    needTime: Long = 1L,
    taskId: Int = 0,
    taskType: Int = 1
) {
    @PrimaryKey
    @ColumnInfo(name = "package_name")
    var packageName: String = pkg

    @ColumnInfo(name = "icon_url")
    var iconUrl: String = iconUrl

    @ColumnInfo(name = "install_ts")
    var installTimestamp: Long = installTimestamp

    /** The offer (campaign) id. */
    @ColumnInfo(name = "offer_id")
    var offerId: Int = state

    /**
     * Private with explicit accessors, so Java and Kotlin callers both go through getFinishedStep
     * and setFinishedStep.
     */
    @ColumnInfo(name = "finished_step")
    private var finishedStep: Int = finishedStep

    fun getFinishedStep(): Int = finishedStep

    fun setFinishedStep(step: Int) {
        finishedStep = step
    }

    @ColumnInfo(name = "task_list")
    var taskListString: String = taskList

    /**
     * Set from the needReword constructor parameter.
     */
    @ColumnInfo(name = "my_reward")
    var myReward: Int = needReword

    /** Play time the offer has left; 0 or less locks it. */
    @ColumnInfo(name = "task_available_time")
    var taskAvailableTime: Long = needTime

    @ColumnInfo(name = "task_id")
    var taskId: Int = taskId

    @ColumnInfo(name = "task_type")
    var taskType: Int = taskType

    @ColumnInfo(name = "usage_time")
    var usageTime: Long = 0L

    /** Foreground time counted by the last scan. */
    @ColumnInfo(name = "curr_scan_usage_time")
    var currScanUsageTime: Long = 0L

    /** Where the next scan starts (ms). */
    @ColumnInfo(name = "last_scan_time")
    var lastScanTime: Long = 0L

    /**
     * Empty for any type other than 1, so getCurrentTaskItem and getTaskBeanByStep return null for
     * event offers.
     */
    val taskList: List<TaskItem>
        get() = if (taskType == 1) jsonToTaskList(taskListString) else emptyList()

    val eventTaskList: List<TaskEventBean>
        get() = if (taskType == 1) emptyList() else jsonToEventTaskList(taskListString)

    /**
     * Reads the shared PlayTimeManager state rather than this bean, so every bean reports the same
     * global lock at a given moment.
     */
    fun isGlobalTimeLock(): Boolean = !PlayTimeManager.INSTANCE.hasAvailableTime()

    /**
     * A value of 0 or -5 locks the offer. The constructor default of 1 leaves a new bean unlocked.
     */
    fun isTaskTimeLock(): Boolean = taskAvailableTime <= 0L

    /** The first step not finished yet. */
    fun getCurrentTaskItem(): TaskItem? = taskList.firstOrNull { it.stepIndex > finishedStep }

    /**
     * Needs an exact match of stepIndex and gives null when no step has that index.
     */
    fun getTaskBeanByStep(step: Int): TaskItem? = taskList.firstOrNull { it.stepIndex == step }

    /** The first timed event (type 1 or 2) the SDK has not reported done. */
    fun getCurrentEventTimeTaskItem(): TaskEventBean? =
        eventTaskList.firstOrNull { (it.isTypeOne || it.isTypeTwo) && !it.isSdkStatusDone }

    /**
     * Adds up the rewards of finished events only. Example: one finished event worth 10 and one
     * unfinished event worth 20 give 10. Step offers give 0 because their event list is empty.
     */
    fun getEventTaskTotalReward(): Int = eventTaskList.filter { it.isFinished }.sumOf { it.reward }

    /**
     * The constructor is called by position, so the argument order must follow the parameter list,
     * and offerId goes into the state slot. The three scan counters are not constructor
     * parameters, so they are copied afterwards.
     */
    fun cloneBean(): UsageBean = UsageBean(
        packageName, iconUrl, installTimestamp, offerId, finishedStep, taskListString,
        myReward, taskAvailableTime, taskId, taskType
    ).also {
        it.usageTime = usageTime
        it.currScanUsageTime = currScanUsageTime
        it.lastScanTime = lastScanTime
    }

    companion object {
        /**
         * Each item's toJson() becomes one array element, in list order.
         */
        @JvmStatic
        fun taskListToJson(list: List<TaskItem>): String =
            JSONArray().apply { list.forEach { put(it.toJson()) } }.toString()

        @JvmStatic
        fun eventTaskListToJson(list: List<TaskEventBean>): String =
            JSONArray().apply { list.forEach { put(it.toJson()) } }.toString()

        @JvmStatic
        fun jsonToTaskList(json: String): List<TaskItem> {
            // Malformed or empty-array-less text gives an empty list instead of throwing.
            val array = try { JSONArray(json) } catch (e: Exception) { return emptyList() }
            // Elements that are not JSON objects are skipped. So is any item for which the parser
            // returns null.
            return (0 until array.length()).mapNotNull { i ->
                array.optJSONObject(i)?.let { TaskItem.parseFromJson(it) }
            }
        }

        @JvmStatic
        fun jsonToEventTaskList(json: String): List<TaskEventBean> {
            // Same recovery as jsonToTaskList: bad JSON gives an empty list and non-object
            // elements are skipped.
            val array = try { JSONArray(json) } catch (e: Exception) { return emptyList() }
            return (0 until array.length()).mapNotNull { i ->
                array.optJSONObject(i)?.let { TaskEventBean.parseFromJson(it) }
            }
        }
    }
}
