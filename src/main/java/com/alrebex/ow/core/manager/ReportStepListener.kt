/*
 * Handles the response to a task step report and logs each outcome as an analytics event tagged
 * with offer, step and user. Transport failures, code errors, any status other than 1 and parse
 * exceptions all send ow_report_step_fail, then call back with 2 and null. A status of 1 sends
 * ow_report_step_success and turns task_award into TaskItems. It then builds a ReportStepBean,
 * pushes it into PlayTimeManager and stores it as TaskReportManager.stepBean, and only then hands
 * it to the callback with code 1.
 */
package com.alrebex.ow.core.manager

import com.alrebex.ow.core.bean.ReportStepBean
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.mvp.model.entity.TaskItem
import com.alrebex.ow.track.sendOWAdEvent
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import org.json.JSONObject

/**
 * userId, offerId and step are never read from the response: they label the analytics events, and
 * offerId also goes into the resulting bean.
 */
class ReportStepListener(
    private val listener: ((Int, Any?) -> Unit)?,
    private val userId: String,
    private val offerId: String,
    private val step: Int
) : RCustomResponseListener<String>() {
    override fun onCodeError(what: Int, response: Response<String>?) {
        sendOWAdEvent("ow_report_step_fail", null, null,
            mutableMapOf<String, Any>().apply {
                put("offer_id", offerId)
                put("step", step)
                // responseCode is read through a safe call, so a null response puts the text null
                // into the reason.
                put("reason", "code error, code: ${response?.responseCode()}")
                put("user_id", userId)
            })
        listener?.invoke(2, null)
    }

    override fun onRequestFailed(what: Int, response: Response<String>?) {
        sendOWAdEvent("ow_report_step_fail", null, null,
            mutableMapOf<String, Any>().apply {
                put("offer_id", offerId)
                put("step", step)
                put("reason", "request failed")
                put("user_id", userId)
            })
        listener?.invoke(2, null)
    }

    override fun onRequestSucceed(what: Int, response: Response<String>?) {
        response?.let { r ->
            val data = r.get()
            try {
                val json = JSONObject(data)
                // A missing status defaults to 2 and takes the failure branch below.
                val status = json.optInt("status", 2)
                if (status == 1) {
                    json.optJSONObject("data")?.let { dataObj ->
                        sendOWAdEvent("ow_report_step_success", null, null,
                            mutableMapOf<String, Any>().apply {
                                put("offer_id", offerId)
                                put("step", step)
                                put("user_id", userId)
                            })
                        val mList = mutableListOf<TaskItem>()
                        dataObj.optJSONArray("task_award")?.let { taskArray ->
                            (0 until taskArray.length()).forEach { index ->
                                val taskObj = taskArray.optJSONObject(index)
                                // Array entries for which parseFromJson returns null are dropped.
                                TaskItem.parseFromJson(taskObj)?.let { taskItem ->
                                    mList.add(taskItem)
                                }
                            }
                        }
                        // The ReportStepBean argument, including its also block, is evaluated
                        // before invoke. By the time the callback runs, PlayTimeManager and
                        // stepBean already hold the new values.
                        listener?.invoke(
                            1,
                            ReportStepBean(
                                offerId,
                                dataObj.optInt("finish_step"),
                                dataObj.optLong("start_time"),
                                dataObj.optInt("offer_status"),
                                UsageBean.taskListToJson(mList),
                                dataObj.optInt("my_reward"),
                                dataObj.optLong("task_play_time", 1),
                                dataObj.optLong("day_end_time"),
                                dataObj.optLong("total_play_time", 1)
                            ).also {
                                PlayTimeManager.INSTANCE.setCountdown(it.countdown)
                                PlayTimeManager.INSTANCE.setGlobalAvailableTime(it.globalAvailableTime)
                                TaskReportManager.stepBean = it
                            }
                        )
                    }
                } else {
                    sendOWAdEvent("ow_report_step_fail", null, null,
                        mutableMapOf<String, Any>().apply {
                            put("user_id", userId)
                            put("offer_id", offerId)
                            put("step", step)
                            // Status is read again here with default -1. A body with no status
                            // field reached this branch through the earlier default of 2, and is
                            // logged as status: -1.
                            put("reason", "status: ${json.optInt("status", -1)}, msg: ${json.optString("msg", "")}")
                        })
                    listener?.invoke(2, null)
                }
            }  catch (e: Exception) {
                e.printStackTrace()
                sendOWAdEvent("ow_report_step_fail", null, null,
                    mutableMapOf<String, Any>().apply {
                        put("offer_id", offerId)
                        put("step", step)
                        put("reason", e.printStackTrace().toString())
                        put("user_id", userId)
                    })
                listener?.invoke(2, null)
            }
        }
    }
}
