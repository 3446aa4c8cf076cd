/*
 * A database row for a clicked offer. It is filled from a DiscoveryItem, with the offer's tasks
 * stored as JSON whose format depends on the task type.
 */
package com.alrebex.ow.core.bean

import com.alrebex.ow.mvp.model.entity.DiscoveryItem
import com.alrebex.ow.mvp.model.entity.TaskEventBean
import com.alrebex.ow.mvp.model.entity.TaskItem
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey

/**
 * An offer the user clicked on the wall but whose app has not reported yet. clickTime 0 means
 * done (UnActionTaskManager).
 */
@Entity(tableName = "rx_un_action_task")
class UnActionTask(
    @PrimaryKey
    @ColumnInfo(name = "package_name")
    var packageName: String = "",
    @ColumnInfo(name = "task_type")
    var taskType: Int = 1,
    @ColumnInfo(name = "campaign_id")
    var campaignId: String = "",
    @ColumnInfo(name = "task_id")
    var taskId: Int = 0,
    @ColumnInfo(name = "unit_id")
    var unitId: String = "",
    @ColumnInfo(name = "icon_url")
    var iconUrl: String = "",
    @ColumnInfo(name = "task_json")
    var taskJson: String = "[]",
    @ColumnInfo(name = "click_time")
    var clickTime: Long = 0L
) {

    /**
     * Overwrites this instance in place and returns it for chaining. unitId is left as it was.
     * clickTime becomes now, which puts the task inside the one-day window that UnActionTaskDao
     * reads.
     */
    fun parseFromDiscoveryItem(item: DiscoveryItem): UnActionTask {
        packageName = item.packageName
        taskType = item.taskType
        campaignId = item.campaignId
        taskId = item.taskId
        iconUrl = item.iconUrl
        // Type 1 stores step items and any other type stores event items. Both readers below must
        // use the same type test to decode it.
        taskJson = if (item.taskType == 1) {
            UsageBean.taskListToJson(item.taskList)
        } else {
            UsageBean.eventTaskListToJson(item.taskEventList)
        }
        clickTime = System.currentTimeMillis()
        return this
    }

    /**
     * A row whose type does not match its stored JSON reads as an empty list instead of failing.
     */
    fun taskJsonToList(): List<TaskItem> =
        if (taskType == 1) UsageBean.jsonToTaskList(taskJson) else emptyList()

    fun eventTaskJsonToList(): List<TaskEventBean> =
        if (taskType == 1) emptyList() else UsageBean.jsonToEventTaskList(taskJson)

}
