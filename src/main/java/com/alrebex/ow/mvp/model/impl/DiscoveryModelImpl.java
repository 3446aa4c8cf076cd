/*
 * Loads discovery offers with an HTTP GET and returns them through one of two Kotlin callbacks.
 * The response JSON first updates PlayTimeManager's countdown and available time, then each
 * "ad_info" entry becomes a DiscoveryItem. The items are sorted by total reward, highest first,
 * and passed through a source, filter and result interceptor chain. success receives the items
 * that pass plus the full sorted list, and error receives a code plus the list built so far.
 * reportEvent separately turns one item into an UnActionTask and saves it with the config's unit
 * id.
 */
package com.alrebex.ow.mvp.model.impl;

import android.content.Context;

import com.alrebex.http.RHttpHelper;
import com.alrebex.ow.core.bean.UnActionTask;
import com.alrebex.ow.core.cache.repository.UnActionTaskRepository;
import com.alrebex.ow.core.manager.PlayTimeManager;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.OfferLoadModel;
import com.alrebex.ow.mvp.model.entity.DiscoveryItem;
import com.alrebex.ow.mvp.model.impl.interceptor.discovery.DiscoveryFilterInterceptor;
import com.alrebex.ow.mvp.model.impl.interceptor.discovery.DiscoveryInterceptorChain;
import com.alrebex.ow.mvp.model.impl.interceptor.discovery.DiscoveryResultInterceptor;
import com.alrebex.ow.mvp.model.impl.interceptor.discovery.DiscoverySourceInterceptor;
import com.alrebex.ow.tools.OWParamsBuilder;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.TypeIntrinsics;

public final class DiscoveryModelImpl implements OfferLoadModel {
    public static final Companion Companion = new Companion(null);
    /**
     * CODE_EMPTY means "data" is missing or "ad_info" is missing or empty. CODE_FILTERED_OUT means
     * items were parsed but no interceptor passed any. CODE_ERROR covers HTTP failures, a status
     * other than 1, and exceptions while parsing.
     */
    public static final int CODE_EMPTY = 30001;
    public static final int CODE_FILTERED_OUT = 30002;
    public static final int CODE_ERROR = 30003;

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override // com.alrebex.ow.mvp.model.OfferLoadModel
    public void loadOffers(Context context, OWConfig owConfig, String userId, int taskNum, boolean refresh, kotlin.jvm.functions.Function2 success, kotlin.jvm.functions.Function2 error) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(owConfig, "owConfig");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(error, "error");
        OWParamsBuilder paramsBuilder = OWParamsBuilder.INSTANCE;
        String unitId = owConfig.getUnitIdCopy();
        // A null unit id throws here, before any request is sent, so neither callback runs.
        Intrinsics.checkNotNull(unitId);
        RHttpHelper.getRequest("https://api.example/sdk/v3", paramsBuilder.buildAdParams(unitId, userId, owConfig.getAdTypeCopy(), taskNum, refresh), new RCustomResponseListener<String>() {
            @Override
            public void onCodeError(int what, Response<String> response) {
                // Transport-level failures pass null as the list, whereas failures after the body
                // is read pass the list, which may be empty.
                error.invoke(Integer.valueOf(DiscoveryModelImpl.CODE_ERROR), null);
            }

            @Override
            public void onRequestFailed(int what, Response<String> response) {
                error.invoke(Integer.valueOf(DiscoveryModelImpl.CODE_ERROR), null);
            }

            @Override
            public void onRequestSucceed(int what, Response<String> response) {
                // When the response is null, no callback runs at all.
                if (response != null) {
                    String body = response.get();
                    ArrayList items = new ArrayList();
                    List offerList = items;
                    try {
                        JSONObject json = new JSONObject(body);
                        // A missing "status" reads as 2, so it is treated as an error, like any
                        // value other than 1.
                        if (json.optInt("status", 2) != 1) {
                            error.invoke(Integer.valueOf(DiscoveryModelImpl.CODE_ERROR), offerList);
                            return;
                        }
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            error.invoke(Integer.valueOf(DiscoveryModelImpl.CODE_EMPTY), offerList);
                            return;
                        }
                        // Play time is updated before "ad_info" is checked, so even a response
                        // with no offers resets the countdown; a missing "total_play_time" gives
                        // 1.
                        PlayTimeManager.INSTANCE.setCountdown(data.optLong("day_end_time"));
                        PlayTimeManager.INSTANCE.setGlobalAvailableTime(data.optLong("total_play_time", 1L));
                        JSONArray adInfo = data.optJSONArray("ad_info");
                        if (adInfo == null || adInfo.length() <= 0) {
                            error.invoke(Integer.valueOf(DiscoveryModelImpl.CODE_EMPTY), offerList);
                        } else {
                            int length = adInfo.length();
                            for (int index = 0; index < length; index++) {
                                JSONObject discoveryJson = adInfo.optJSONObject(index);
                                DiscoveryItem discoveryItem = new DiscoveryItem();
                                // An entry that is not a JSON object makes this check throw; the
                                // catch below then reports CODE_ERROR with the items added before
                                // it, still unsorted.
                                Intrinsics.checkNotNullExpressionValue(discoveryJson, "discoveryJSON");
                                discoveryItem.fillFromJson(discoveryJson);
                                items.add(discoveryItem);
                            }
                            // sortedWith returns a new list; from here offerList is the sorted
                            // copy and items keeps its original order.
                            offerList = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(offerList, new DiscoveryItemComparator<>()));
                            List filteredItems = runInterceptors(context, offerList);
                            // Both outcomes pass the full sorted list as the second argument, so
                            // callers keep every item even when none passed the interceptors.
                            if (filteredItems.size() <= 0) {
                                error.invoke(Integer.valueOf(DiscoveryModelImpl.CODE_FILTERED_OUT), offerList);
                            } else {
                                success.invoke(filteredItems, offerList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        error.invoke(Integer.valueOf(DiscoveryModelImpl.CODE_ERROR), offerList);
                    }
                }
            }
        });
    }

    // Runs the items through the discovery interceptors; the items that pass end up in result.
    private final List<DiscoveryItem> runInterceptors(Context context, List<DiscoveryItem> list) {
        ArrayList<DiscoveryItem> result = new ArrayList<>();
        ArrayList interceptors = new ArrayList();
        // The source interceptor is the only one given the sorted input, and it is added first;
        // the filter and result interceptors follow in that order.
        interceptors.add(new DiscoverySourceInterceptor(context, list));
        interceptors.add(new DiscoveryFilterInterceptor(context));
        interceptors.add(new DiscoveryResultInterceptor(context));
        // proceed starts the chain, and result holds only what the interceptors add to it, so an
        // empty result reaches loadOffers as CODE_FILTERED_OUT.
        new DiscoveryInterceptorChain(result, interceptors, 0, null, 12, null).proceed();
        return result;
    }

    @Override // com.alrebex.ow.mvp.model.OfferLoadModel
    public void reportEvent(DiscoveryItem discoveryItem, OWConfig owConfig) {
        Intrinsics.checkNotNullParameter(discoveryItem, "discoveryItem");
        Intrinsics.checkNotNullParameter(owConfig, "owConfig");
        UnActionTaskRepository unActionTaskRepository = UnActionTaskRepository.INSTANCE;
        UnActionTask task = new UnActionTask().parseFromDiscoveryItem(discoveryItem);
        String unitIdCopy = owConfig.getUnitIdCopy();
        // A missing unit id is stored as "" so the saved task always has a non-null unit id.
        if (unitIdCopy == null) {
            unitIdCopy = "";
        }
        task.setUnitId(unitIdCopy);
        unActionTaskRepository.saveUnActionTask(task);
    }
}
