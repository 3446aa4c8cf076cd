/*
 * Two value classes that the play-time reply is parsed into, with one TaskAvailableTimeBean per
 * offer in list.
 */
package com.alrebex.ow.core.bean

/** The reply of my_play_time: total play time left, the day's end, and each offer's time left. */
data class TimeLimitBean(
    val globalAvailableTime: Long,
    val countdown: Long,
    val list: List<TaskAvailableTimeBean>
)

data class TaskAvailableTimeBean(val offerId: Int, val taskPlayTime: Long)
