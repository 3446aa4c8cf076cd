/*
 * An immutable value holding one step-report reply.
 */
package com.alrebex.ow.core.bean

/** The reply to a step report (report_task_step). Times are in the server's units. */
class ReportStepBean(
    val offerId: String,
    val finishStep: Int,
    val startTime: Long,
    val offerStatus: Int,
    val taskListString: String,
    val myReward: Int,
    val taskAvailableTime: Long,
    val countdown: Long,
    val globalAvailableTime: Long
) {
    /**
     * Copies field by field through the constructor. Every field is a val, so the copy matches the
     * original and can be stored apart from it.
     */
    fun copy(): ReportStepBean = ReportStepBean(
        offerId, finishStep, startTime, offerStatus, taskListString, myReward,
        taskAvailableTime, countdown, globalAvailableTime
    )
}
