/*
 * Holds one discovery campaign parsed from JSON, together with its task-award stages and task
 * events. fillFromJson overwrites every scalar field from fixed keys and rebuilds taskList.
 * previewTaskList exposes at most the first three stages.
 */
package com.alrebex.ow.mvp.model.entity

import org.json.JSONObject

data class DiscoveryItem(
    var campaignId: String = "",
    var title: String = "",
    var body: String = "",
    var packageName: String = "",
    var iconUrl: String = "",
    var imageUrl: String = "",
    var impressionUrl: String = "",
    var clickUrl: String = "",
    var noticeUrl: String = "",
    var cta: String = "",
    var linkType: Int = 2,
    var taskId: Int = 0,
    var totalReward: Int = 0,
    var taskStepDesc: String = "",
    var taskType: Int = 1,
    var price: Double = .0,
    var taskList: MutableList<TaskItem> = ArrayList(),
    var taskEventList: MutableList<TaskEventBean> = ArrayList(),
) {
    /**
     * With 3 or more stages this returns a subList view, not a copy. For example, 5 stages give
     * subList(0,3), and edits write back into taskList. With 1 or 2 stages the list itself is
     * returned, and with 0 a new empty list.
     */
    val previewTaskList: MutableList<TaskItem>
        get() {
            if (taskList.size <= 0) return ArrayList()
            return if (taskList.size < 3) taskList else taskList.subList(0,3)
        }

    fun fillFromJson(json: JSONObject) {
        // Missing keys fall back to "" for strings, 0 for ints and NaN for price. Absent fields
        // therefore replace the constructor defaults, such as linkType 2 and taskType 1, rather
        // than keeping them.
        campaignId = json.optString("id")
        title = json.optString("title")
        body = json.optString("body")
        packageName = json.optString("package_name")
        iconUrl = json.optString("icon")
        imageUrl = json.optString("image")
        impressionUrl = json.optString("impression_url")
        clickUrl = json.optString("click_url")
        noticeUrl = json.optString("notice_url")
        cta = json.optString("cta") ?: ""
        linkType = json.optInt("link_type")
        totalReward = json.optInt("total_reward")
        // 任务要求
        taskStepDesc = json.optString("award_des")
        taskType = json.optInt("task_type")
        taskId = json.optInt("task_id")
        price = json.optDouble("price")

        // 解析任务奖励阶段
        taskList = ArrayList()
        val taskArr = json.optJSONArray("task_award")
        if (taskArr != null) {
            for (i in 0 until taskArr.length()) {
                val item = taskArr.optJSONObject(i)
                // Entries for which parseFromJson returns null are skipped, so taskList may hold
                // fewer items than the JSON array has.
                val taskItem = TaskItem.parseFromJson(item)
                if (taskItem != null) {
                    taskList.add(taskItem)
                }
            }
        }

        // 解析任务事件list
        val taskEventArr = json.optJSONArray("task_event")
        if (taskEventArr != null) {
            for (i in 0 until taskEventArr.length()) {
                val item = taskEventArr.optJSONObject(i)
                val eventItem = TaskEventBean.parseFromJson(item)
                if (eventItem != null) {
                    taskEventList.add(eventItem)
                }
            }
        }
    }
}
