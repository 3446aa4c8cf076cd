/*
 * Turns the event_time response into a callback. Code errors and failed requests report 2 with no
 * payload. A body whose status is 1 has its list parsed into TaskEventBean items, which are passed
 * with offer_status inside an SdkEventReportBean under code 1. Any other status, and any parse
 * exception, also reports 2.
 */
package com.alrebex.ow.core.manager

import com.alrebex.ow.core.bean.SdkEventReportBean
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.mvp.model.entity.TaskEventBean
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import org.json.JSONObject

/**
 * The callback takes a result code and a payload: code 1 comes with a payload, code 2 with null.
 * The callback itself may be null, in which case every outcome is dropped.
 */
internal class EventTimeListener(private val listener: ((Int, Any?) -> Unit)?) : RCustomResponseListener<String>() {
    override fun onCodeError(what: Int, response: Response<String>?) {
        listener?.invoke(2, null)
    }
    override fun onRequestFailed(
        what: Int,
        response: Response<String>?
    ) {
        listener?.invoke(2, null)
    }
    override fun onRequestSucceed(what: Int, response: Response<String>?) {
        response?.let {
            val data = it.get()
            try {
                val json = JSONObject(data)
                // A missing status defaults to 2, so a body without it takes the failure branch.
                val status = json.optInt("status", 2)
                if (status == 1) {
                    json.optJSONObject("data")?.let { dataObj ->
                        val mList = mutableListOf<TaskEventBean>()
                        dataObj.optJSONArray("list")?.let { taskEventArray ->
                            (0 until taskEventArray.length()).forEach { index ->
                                val taskEventObj = taskEventArray.optJSONObject(index)
                                // Entries for which parseFromJson returns null are skipped, so the
                                // list can be shorter than the array.
                                TaskEventBean.parseFromJson(taskEventObj)?.let { taskEventBean ->
                                    mList.add(taskEventBean)
                                }
                            }
                        }
                        listener?.invoke(
                            1,
                            SdkEventReportBean(
                                dataObj.optInt("offer_status"),
                                UsageBean.eventTaskListToJson(mList)
                            )
                        )
                    }
                } else {
                    listener?.invoke(2, null)
                }
            }  catch (e: Exception) {
                // Malformed JSON or a throwing parser ends here and is reported as failure 2.
                e.printStackTrace()
                listener?.invoke(2, null)
            }
        }
    }
}
