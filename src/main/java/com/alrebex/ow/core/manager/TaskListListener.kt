/*
 * Parses the response to a task event report into a list of TaskEventBean. When status is 1 the
 * list goes to the callback with code 1; every other outcome gives code 2 and null.
 */
package com.alrebex.ow.core.manager

import com.alrebex.ow.mvp.model.entity.TaskEventBean
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import org.json.JSONObject

internal class TaskListListener(private val listener: ((Int, Any?) -> Unit)?) : RCustomResponseListener<String>() {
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
                val status = json.optInt("status", 2)
                if (status == 1) {
                    val mList = mutableListOf<TaskEventBean>()
                    val dataObj = json.optJSONObject("data")
                    // Unlike the event time parser, a missing data object or list still counts as
                    // success and yields an empty list.
                    dataObj?.optJSONArray("list")?.let { taskEventArray ->
                        (0 until taskEventArray.length()).forEach { index ->
                            val taskEventObj = taskEventArray.optJSONObject(index)
                            // Entries for which parseFromJson returns null are left out.
                            TaskEventBean.parseFromJson(taskEventObj)?.let { taskEventBean ->
                                mList.add(taskEventBean)
                            }
                        }
                    }
                    listener?.invoke(1, mList)
                } else {
                    listener?.invoke(2, null)
                }
            }  catch (e: Exception) {
                // Malformed JSON ends up here and is reported as failure 2.
                e.printStackTrace()
                listener?.invoke(2, null)
            }
        }
    }
}
