/*
 * Fetches the user's ongoing tasks and reports them through a PrizeListModel.LoadCallback.
 * onLoadFromNetworkStart fires before the request. On a status-1 response each "data" entry that
 * parses becomes an OnGoingBean, and the first object entry also updates PlayTimeManager. The list
 * is then copied into the tasks field and passed to onLoadSuccess. Every other outcome ends in
 * onLoadFail and leaves tasks as it was; getPrizeList returns that field.
 */
package com.alrebex.ow.mvp.model.impl;

import com.alrebex.http.RHttpHelper;
import com.alrebex.ow.api.TCESZZCaller;
import com.alrebex.ow.core.manager.AreaDomainManager;
import com.alrebex.ow.core.manager.PlayTimeManager;
import com.alrebex.ow.mvp.model.PrizeListModel;
import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import com.alrebex.ow.tools.OWParamsBuilder;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class MyTaskListModelImpl implements PrizeListModel {
    /**
     * Holds the result of the last successful load; it is replaced only on success and otherwise
     * keeps its previous contents.
     */
    private final List<OnGoingBean> tasks = new ArrayList();

    @Override
    public void loadPrizes(PrizeListModel.LoadCallback pCallback) {
        Intrinsics.checkNotNullParameter(pCallback, "pCallback");
        // Each call parses into its own local list, so the shared field is touched only once
        // parsing has finished.
        List<OnGoingBean> tasks = new ArrayList<>();
        pCallback.onLoadFromNetworkStart();
        // The fixed URL is passed through AreaDomainManager before use.
        String url = AreaDomainManager.INSTANCE.rewriteUrl("https://api.example/v3/my_task_list");
        RHttpHelper.getRequest(url, OWParamsBuilder.INSTANCE.buildUserParams(TCESZZCaller.Companion.getInstance().getUserId()), new RCustomResponseListener<String>() {
            @Override
            public void onRequestSucceed(int what, Response<String> response) {
                // result is null only when response is null; that case falls through to the
                // onLoadFail call below.
                kotlin.Unit result;
                if (response != null) {
                    PrizeListModel.LoadCallback loadCallback = pCallback;
                    List<OnGoingBean> list = tasks;
                    MyTaskListModelImpl myTaskListModelImpl = MyTaskListModelImpl.this;
                    String body = response.get();
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.optInt("status", 2) == 1) {
                            JSONArray data = json.optJSONArray("data");
                            // A missing "data" array still counts as success, delivering an empty
                            // list and emptying the tasks field.
                            if (data != null) {
                                int length = data.length();
                                boolean playTimeSet = false;
                                for (int index = 0; index < length; index++) {
                                    OnGoingBean onGoingBean = OnGoingBean.Companion.parseFromJson(data.optJSONObject(index));
                                    // Entries that parseFromJson returns as null are skipped, and
                                    // the loop continues.
                                    if (onGoingBean != null) {
                                        list.add(onGoingBean);
                                    }
                                    // Play time comes from the first entry that is a JSON object,
                                    // even if its bean failed to parse, and is not overwritten by
                                    // later entries.
                                    if (!playTimeSet) {
                                        JSONObject item = data.optJSONObject(index);
                                        if (item != null) {
                                            PlayTimeManager.INSTANCE.setCountdown(item.optLong("day_end_time"));
                                            PlayTimeManager.INSTANCE.setGlobalAvailableTime(item.optLong("total_play_time", 1L));
                                            playTimeSet = true;
                                        }
                                    }
                                }
                            }
                            // The field's list object is kept and only its contents are replaced,
                            // so a list already obtained from getPrizeList sees the new tasks.
                            myTaskListModelImpl.tasks.clear();
                            myTaskListModelImpl.tasks.addAll(list);
                            loadCallback.onLoadSuccess(list);
                        } else {
                            loadCallback.onLoadFail();
                        }
                    } catch (Exception e) {
                        // An exception thrown by onLoadSuccess itself also lands here, so
                        // onLoadFail can follow a success that already replaced the tasks.
                        loadCallback.onLoadFail();
                    }
                    result = Unit.INSTANCE;
                } else {
                    result = null;
                }
                if (result == null) {
                    pCallback.onLoadFail();
                }
            }

            @Override
            public void onCodeError(int what, Response<String> response) {
                pCallback.onLoadFail();
            }

            @Override
            public void onRequestFailed(int what, Response<String> response) {
                pCallback.onLoadFail();
            }
        });
    }

    @Override
    public List<OnGoingBean> getPrizeList() {
        // Returns the live internal list rather than a copy, so later loads change what holders of
        // this reference see.
        return this.tasks;
    }
}
