/*
 * Turns the my_play_time response into PlayTimeManager updates and a callback result. On success
 * the callback gets code 1 with a TimeLimitBean. It gets code 2 with null on request failure, a
 * code error, a non-1 status or an exception. When status is 1 but data is missing, nothing is
 * stored and the callback is not called. The callback may be null, and the stored values are still
 * updated.
 */
package com.alrebex.ow.core.manager;

import com.alrebex.ow.core.bean.TaskAvailableTimeBean;
import com.alrebex.ow.core.bean.TimeLimitBean;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function2;

// 监听器类，用于处理获取游戏时间的响应和错误
public final class PlayTimeResponseListener extends RCustomResponseListener<String> {

    // 回调接口，用于接收请求的结果
    final Function2 callback;

    // 构造函数，接收一个回调参数
    public PlayTimeResponseListener(Function2 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onCodeError(int code, Response<String> response) {
        // 处理代码错误，调用回调的invoke方法，传递错误码和空数据
        if(callback != null) {
            callback.invoke(2, null);
        }
    }

    @Override
    public void onRequestFailed(int code, Response<String> response) {
        // 处理请求失败，调用回调的invoke方法，传递错误码和空数据
        if(callback != null) {
            callback.invoke(2, null);
        }
    }

    @Override
    public void onRequestSucceed(int code, Response<String> response) {
        // 处理请求成功，调用回调的invoke方法，传递成功码和游戏时间数据
        if(response != null) {
            String body = response.get();
            try {
                JSONObject obj = new JSONObject(body);
                // An absent status reads as 2 and is treated as failure, like any value other than
                // 1.
                int status = obj.optInt("status", 2);
                if(status != 1) {
                    // 处理错误，调用回调的invoke方法，传递错误码和空数据
                    if(callback != null) {
                        callback.invoke(2, null);
                    }
                    return;
                }
                JSONObject objData = obj.optJSONObject("data");
                if(objData != null) {
                    // Missing fields use defaults: day_end_time 0 and total_play_time 1, and for
                    // each item offer_id 0 and task_play_time 1.
                    long countdown = objData.optLong("day_end_time");
                    long globalAvailableTime = objData.optLong("total_play_time", 1);
                    JSONArray array = objData.optJSONArray("list");
                    // Both values are saved before the list is built, so they update even when the
                    // callback is null or list parsing later fails.
                    PlayTimeManager.INSTANCE.setCountdown(countdown);
                    PlayTimeManager.INSTANCE.setGlobalAvailableTime(globalAvailableTime);
                    // 处理成功，调用回调的invoke方法，传递成功码和游戏时间数据
                    if(callback != null) {
                        List<TaskAvailableTimeBean> availableTimeList = new ArrayList<>();
                        if(array != null) {
                            // Entries that are not JSON objects are skipped, so the list may be
                            // shorter than the array.
                            for(int i = 0, len = array.length(); i < len; ++i) {
                                JSONObject item = array.optJSONObject(i);
                                if(item != null) {
                                    TaskAvailableTimeBean availableTimeBean = new TaskAvailableTimeBean(
                                        item.optInt("offer_id"),
                                        item.optLong("task_play_time", 1)
                                    );
                                    availableTimeList.add(availableTimeBean);
                                }
                            }
                        }
                        callback.invoke(1, new TimeLimitBean(globalAvailableTime,countdown,availableTimeList));
                    }
                }
            } catch(Exception e) {
                // Also reached when the code-1 callback itself throws; the callback then receives
                // code 2 as well, after the values were already stored.
                e.printStackTrace();
                // 处理错误，调用回调的invoke方法，传递错误码和空数据
                if(callback != null) {
                    callback.invoke(2, null);
                }
            }
        }
    }
}
