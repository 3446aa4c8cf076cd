/*
 * Presents the home offer list. It loads offer pages from a model, collects the filtered items and
 * stages them in a static cache that every instance shares, then hands the view pages of up to ten
 * items, sending analytics events for impressions and clicks. refreshOffers is throttled; when it
 * runs it clears the cache and offset, and fetchOffers keeps requesting pages until a page's worth
 * of filtered items exists. loadMore drains the cache first and queries the next page only once
 * the cache is empty. The offset field advances by the unfiltered size of every page returned and
 * is reset only by a refresh. An offer click either resolves a store link off the UI thread or
 * opens the browser, and the outcome is reported back as an int.
 */
package com.alrebex.ow.mvp.presenter.impl;

import android.content.Context;

import com.alrebex.cache.database.entity.OWSetting;
import com.alrebex.ow.api.TCESZZCaller;
import com.alrebex.ow.core.bean.UnActionTask;
import com.alrebex.ow.core.manager.FlagHolder;
import com.alrebex.ow.core.manager.PlayTimeManager;
import com.alrebex.ow.core.manager.UnActionTaskManager;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.OfferLoadModel;
import com.alrebex.ow.mvp.model.entity.DiscoveryItem;
import com.alrebex.ow.mvp.model.impl.DiscoveryModelImpl;
import com.alrebex.ow.mvp.presenter.DiscoveryPresenter;
import com.alrebex.ow.mvp.view.DiscoveryView;
import com.alrebex.ow.track.OWEventAgentKt;
import com.alrebex.ow.track.OWTrackUtil;
import com.alrebex.rcommonlib.tools.ThreadPoolManage;
import com.alrebex.tools.AppStoreUtils;
import com.alrebex.utils.NetworkUtil;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;


public final class HomePresenter implements DiscoveryPresenter<DiscoveryView> {
    public static final Companion Companion = new Companion(null);
    /**
     * Fallback throttle window of 300000 ms (five minutes) for both refreshes and home
     * impressions; it is used only when the config has no OWSetting, otherwise that setting's
     * refresh interval applies.
     */
    private static final int REFRESH_INTERVAL_MS = 5 * 60 * 1000;
    /**
     * Static, so every HomePresenter shares one queue of loaded items that have not yet been
     * shown; refreshOffers clears it and pollBatch drains it from the front.
     */
    private static final List<DiscoveryItem> cachedItems = new ArrayList<>();

    private final OWConfig owConfig;
    /**
     * Held weakly, and every view call checks for null, so results that arrive after the view is
     * gone are dropped.
     */
    private final WeakReference<DiscoveryView> viewRef;
    private final OfferLoadModel model;
    /**
     * Server offset for the next page. It grows by each page's unfiltered size in queryOffers and
     * goes back to 0 only in refreshOffers.
     */
    private int offset;
    /**
     * Both timestamps start at 0, so the first refresh and the first home impression always pass
     * the throttle check.
     */
    private long lastRefreshTime;
    private long lastImpressionTime;
    /**
     * Set by the initial-load callbacks and reported as task 1 (true) or 2 (false) in home events.
     */
    private boolean homePageFlag;

    public HomePresenter(DiscoveryView view, OWConfig config) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(config, "owConfig");
        this.owConfig = config;
        this.viewRef = new WeakReference<>(view);
        this.model = new DiscoveryModelImpl();
    }

    // Takes up to one page of items off the front of the shared cache.
    private final List<DiscoveryItem> pollBatch() {
        List<DiscoveryItem> batch = new ArrayList<>();
        List<DiscoveryItem> cached = cachedItems;
        int pageSize = 10;
        if (cached.size() >= pageSize) {
            List<DiscoveryItem> visible = cached.subList(0, pageSize);
            batch.addAll(visible);
        } else {
            batch.addAll(cached);
        }
        // removeAll drops every cached element equal to any batch element, so an equal duplicate
        // further back goes as well. Example: 23 cached gives 10 returned and 13 left; 4 cached
        // gives all 4 returned and an empty cache.
        cached.removeAll(batch);
        return batch;
    }

    @Override
    public void onTimeLimitImpression(int position, DiscoveryItem discoveryItem) {
        Intrinsics.checkNotNullParameter(discoveryItem, "discoveryItem");
        String unitId = owConfig.getUnitIdCopy();
        String resourceId = owConfig.getResourceIdCopy();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("task_id", discoveryItem.getTaskId());
        map.put("offer_id", discoveryItem.getCampaignId());
        // Card numbers are 1-based: position 0 is reported as card 1.
        map.put("card_id", position + 1);
        // Fixed to 1 here, whereas the task button event derives limittime_type from the remaining
        // play time.
        map.put("limittime_type", 1);
        OWEventAgentKt.sendOWAdEvent("ow_hp_total_time_ppwindow_impression", unitId, resourceId, map);
    }

    @Override
    public void refreshOffers(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        long currentTime = System.currentTimeMillis();
        long timeSinceRefresh = currentTime - lastRefreshTime;
        int refreshInterval = REFRESH_INTERVAL_MS;
        OWSetting setting = owConfig.getSettingCopy();
        // Throttle check. With no setting, a call 120000 ms after the last refresh is under
        // 300000, so the view is only told noNeedRefresh and the offset and cache are left as they
        // were.
        if (timeSinceRefresh < (setting != null ? setting.getRefreshInternal() : refreshInterval)) {
            DiscoveryView view;
            view = viewRef.get();
            if (view != null) {
                view.noNeedRefresh();
            }
            return;
        }
        // Reset before fetching, because fetchOffers queries at the offset field and its results
        // are appended to the shared cache.
        offset = 0;
        cachedItems.clear();
        lastRefreshTime = System.currentTimeMillis();
        // A fresh list collects filtered items across pages. Success goes to LoadSuccessCallback;
        // errors go to LoadResultCallback together with whatever was collected.
        fetchOffers(context, new ArrayList(), new LoadSuccessCallback(), new LoadResultCallback());
    }

    /**
     * Synchronized and throttled by the same interval as refreshes, so repeated load callbacks
     * within one window send at most one home impression.
     */
    @Override
    public synchronized void trackHomeImpression() {
        int taskStatus = homePageFlag ? 1 : 2;
        long currentTime = System.currentTimeMillis();
        long timeSinceImpression = currentTime - lastImpressionTime;
        int refreshInterval = REFRESH_INTERVAL_MS;
        OWSetting setting = owConfig.getSettingCopy();
        if (timeSinceImpression < (setting != null ? setting.getRefreshInternal() : refreshInterval)) {
            return;
        }
        // Stamped before sending, so a concurrent caller waiting on the lock sees the new time and
        // returns.
        lastImpressionTime = currentTime;
        String unitId = owConfig.getUnitIdCopy();
        String resourceId = owConfig.getResourceIdCopy();
        Map<String, Object> eventData = new LinkedHashMap<>();
        eventData.put("permission", 1);
        eventData.put("task", taskStatus);
        OWEventAgentKt.sendOWAdEvent("ow_hp_impression", unitId, resourceId, eventData);
        // Also reports to OWTrackUtil, with permission true and the current homePageFlag.
        OWTrackUtil.Companion.getInstance().trackHomePageImpression(true, homePageFlag);
    }

    @Override
    public void onTaskDetailImpression(int position, DiscoveryItem discoveryItem) {
        Intrinsics.checkNotNullParameter(discoveryItem, "discoveryItem");
        String unitId = owConfig.getUnitIdCopy();
        String resourceId = owConfig.getResourceIdCopy();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("task_id", discoveryItem.getTaskId());
        map.put("offer_id", discoveryItem.getCampaignId());
        map.put("card_id", position + 1);
        map.put("tasktype", discoveryItem.getTaskType());
        OWEventAgentKt.sendOWAdEvent("ow_hp_task_dt_impression", unitId, resourceId, map);
    }

    @Override
    public void onTimeLimitConfirmClick(int position, DiscoveryItem discoveryItem) {
        Intrinsics.checkNotNullParameter(discoveryItem, "discoveryItem");
        String unitId = owConfig.getUnitIdCopy();
        String resourceId = owConfig.getResourceIdCopy();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("task_id", discoveryItem.getTaskId());
        map.put("offer_id", discoveryItem.getCampaignId());
        map.put("card_id", position + 1);
        map.put("limittime_type", 1);
        OWEventAgentKt.sendOWAdEvent("ow_hp_total_time_ppwindow_confirm_click", unitId, resourceId, map);
    }

    @Override
    public void loadMore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Serves from the cache first; the server is asked for the next page only after every
        // cached item has been shown.
        if (cachedItems.size() > 0) {
            DiscoveryView view = viewRef.get();
            if (view != null) {
                view.addMoreOfferList(pollBatch());
            }
            return;
        }
        // Requests a single page at the current offset, with no accumulation loop as in
        // fetchOffers; any error makes the view show noMoreData.
        queryOffers(context, offset, new FilterSuccessCallback(), new FilterFailureCallback());
    }

    @Override
    public void onPlayNowClick(Context context, int linkType, int position, DiscoveryItem item) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(item, "item");
        int taskType = item.getTaskType();
        // Task type 1 needs remaining play time; without it the view shows the time-limit dialog
        // instead of starting the offer.
        if (taskType == 1 && !PlayTimeManager.INSTANCE.hasAvailableTime()) {
            DiscoveryView view;
            view = viewRef.get();
            if (view != null) {
                view.showTimeLimitDialog(context, linkType, position, item);
            }
        } else {
            DiscoveryView view;
            view = viewRef.get();
            if (view != null) {
                view.handlePlayNow(linkType, position, item);
            }
        }
    }

    @Override
    public void onOfferClick(Context context, int linkType, DiscoveryItem item, int position, Function1 jumpResult) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(jumpResult, "jumpResult");
        OWTrackUtil tracker = OWTrackUtil.Companion.getInstance();
        String clickUrl = item.getClickUrl();
        // The tracker rewrites the click URL using the position, and both jump paths open this
        // tracked URL.
        String trackedUrl = tracker.formOfferClick(position, clickUrl);
        int INAPP_LINK_TYPE = 1;
        // Link type 1 tries to resolve a store link in the background; any other value opens the
        // browser directly.
        if (linkType == INAPP_LINK_TYPE) {
            jumpInBackground(context, trackedUrl, item, position, jumpResult);
        } else {
            openBrowser(context, trackedUrl, jumpResult);
        }
    }

    @Override
    public void onTaskButtonClick(int position, DiscoveryItem discoveryItem) {
        Intrinsics.checkNotNullParameter(discoveryItem, "discoveryItem");
        String unitId = owConfig.getUnitIdCopy();
        String resourceId = owConfig.getResourceIdCopy();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("task_id", discoveryItem.getTaskId());
        map.put("offer_id", discoveryItem.getCampaignId());
        map.put("card_id", position + 1);
        // 1 when no play time remains, 0 otherwise.
        map.put("limittime_type", !PlayTimeManager.INSTANCE.hasAvailableTime() ? 1 : 0);
        map.put("tasktype", discoveryItem.getTaskType());
        OWEventAgentKt.sendOWAdEvent("ow_hp_task_botton_click", unitId, resourceId, map);
    }

    @Override
    public void onOfferRemoved(DiscoveryItem discoveryItem) {
        Intrinsics.checkNotNullParameter(discoveryItem, "discoveryItem");
        // Reports the removal through the model first, then has the pending un-actioned tasks
        // processed.
        model.reportEvent(discoveryItem, owConfig);
        UnActionTaskManager.INSTANCE.processUnActionTasks();
    }

    @Override
    public void removeInstalledOffer(List<DiscoveryItem> listData, UnActionTask unActionTask) {
        Intrinsics.checkNotNullParameter(listData, "listData");
        Intrinsics.checkNotNullParameter(unActionTask, "unActionTask");
        // Looks for the first item whose package name equals the task's; areEqual treats two nulls
        // as equal. With no match, neither the list nor the view is touched.
        DiscoveryItem found = null;
        int index = 0;
        Iterator<DiscoveryItem> it = listData.iterator();
        while (it.hasNext()) {
            DiscoveryItem candidate = it.next();
            if (Intrinsics.areEqual(candidate.getPackageName(), unActionTask.getPackageName())) {
                found = candidate;
                index = listData.indexOf(candidate);
                break;
            }
        }
        if (found != null) {
            // Mutates the caller's list in place, then pushes it back to the view, or calls noData
            // if it became empty.
            listData.remove(index);
            if (listData.isEmpty()) {
                DiscoveryView view;
                view = viewRef.get();
                if (view != null) {
                    view.noData();
                }
            } else {
                DiscoveryView view;
                view = viewRef.get();
                if (view != null) {
                    view.setOfferList(listData);
                }
            }
        }
    }

    @Override
    public void onBackClick(int source) {
        int RISK_SOURCE = 1;
        int AUTH_SOURCE = 2;
        int taskFlag;
        // Source 1 sends the risk-page back event and source 2 the auth-page one; any other source
        // sends the home back event with the permission and task fields.
        if (source != RISK_SOURCE) {
            if (source != AUTH_SOURCE) {
                String unitId = owConfig.getUnitIdCopy();
                String resourceId = owConfig.getResourceIdCopy();
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("permission", 1);
                if (homePageFlag) {
                    taskFlag = 1;
                } else {
                    taskFlag = 2;
                }
                map.put("task", taskFlag);
                OWEventAgentKt.sendOWAdEvent("ow_hp_back_botton_click", unitId, resourceId, map);
            } else {
                String unitId = owConfig.getUnitIdCopy();
                String resourceId = owConfig.getResourceIdCopy();
                OWEventAgentKt.sendOWAdEvent("ow_auth_back_botton_click", unitId, resourceId);
            }
        } else {
            String unitId = owConfig.getUnitIdCopy();
            String resourceId = owConfig.getResourceIdCopy();
            OWEventAgentKt.sendOWAdEvent("ow_risk_back_botton_click", unitId, resourceId);
        }
    }

    @Override
    public void onTaskImpression(int position, DiscoveryItem discoveryItem) {
        Intrinsics.checkNotNullParameter(discoveryItem, "discoveryItem");
        String unitId = owConfig.getUnitIdCopy();
        String resourceId = owConfig.getResourceIdCopy();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("task_id", discoveryItem.getTaskId());
        map.put("offer_id", discoveryItem.getCampaignId());
        map.put("card_id", position + 1);
        map.put("tasktype", discoveryItem.getTaskType());
        OWEventAgentKt.sendOWAdEvent("ow_hp_task_impression", unitId, resourceId, map);
        // Also forwards the item's impression URL, with its position, to the tracker.
        OWTrackUtil.Companion.getInstance().trackOfferImpression(position, discoveryItem.getImpressionUrl());
    }

    // Keeps loading pages until at least one page of filtered items is collected
    // or the server has no full page left.
    private void fetchOffers(Context context,
                             List<DiscoveryItem> items,
                             Function1 onResult,
                             Function2 onError) {
        final class FilterStepCallback extends Lambda implements Function2 {
            public FilterStepCallback() {
                super(2);
            }
            @Override
            public final Object invoke(Object obj, Object obj2) {
                List<DiscoveryItem> filteredData = (List<DiscoveryItem>) obj;
                List<DiscoveryItem> rawData = (List<DiscoveryItem>) obj2;
                Intrinsics.checkNotNullParameter(filteredData, "filterData");
                Intrinsics.checkNotNullParameter(rawData, "originalData");
                // Example with a page size of 10: page 1 returns 10 raw items and keeps 3, so
                // there are 3 items and the raw page was full, and another fetch runs; page 2
                // returns 10 raw and keeps 8, giving 11 items, which go to onResult.
                if (filteredData.size() > 0) {
                    items.addAll(filteredData);
                    int pageSize = 10;
                    // A raw page shorter than 10 means the server has nothing more, so the items
                    // are delivered even if there are fewer than a page.
                    if (rawData.size() >= pageSize) {
                        int current = items.size();
                        if (current < pageSize) {
                            fetchOffers(context, items, onResult, onError);
                        } else {
                            onResult.invoke(items);
                        }
                    } else {
                        onResult.invoke(items);
                    }
                } else {
                    // A page that filters down to nothing ends the loop even when the raw page was
                    // full, delivering what was already collected, which may be empty.
                    onResult.invoke(items);
                }
                return Unit.INSTANCE;
            }
        }
        final class FetchErrorCallback extends Lambda implements Function2 {
            public FetchErrorCallback() {
                super(2);
            }
            @Override
            public final Object invoke(Object obj, Object obj2) {
                int errorCode = ((Number) obj).intValue();
                List<DiscoveryItem> rawData = (List<DiscoveryItem>) obj2;
                Intrinsics.checkNotNullParameter(rawData, "data");
                int RELOAD_CODE = 30002;
                int MIN_ALL_SIZE = 30;
                int minSize = 10;
                // Retries only for code 30002, when fewer than 10 items have been collected and
                // the failed response still carried at least 30 raw items. queryOffers has already
                // moved the offset past those items, so the retry asks for the next page.
                if (errorCode == RELOAD_CODE
                        && items.size() < minSize
                        && rawData.size() >= MIN_ALL_SIZE) {
                    fetchOffers(context, items, onResult, onError);
                } else {
                    // Any other error passes on the code as a string, plus the items collected so
                    // far.
                    onError.invoke(String.valueOf(errorCode), items);
                }
                return Unit.INSTANCE;
            }
        }
        // Each step requests the page at the current offset field, which the previous step's
        // callback has already advanced.
        queryOffers(context, offset, new FilterStepCallback(), new FetchErrorCallback());
    }

    private void jumpInBackground(
            Context context,
            String clickUrl,
            DiscoveryItem item,
            int position,
            Function1 jumpResult) {
        // Store-link resolution starts on a worker thread; resolveMarketAndJump decides between
        // the store and the browser.
        ThreadPoolManage.runOnSubThread(() -> resolveMarketAndJump(
                context,
                clickUrl,
                this,
                jumpResult,
                item,
                position));
    }

    // Opens the market link if one can be resolved, otherwise falls back to the browser.
    private static final void resolveMarketAndJump(
            Context context,
            String clickUrl,
            HomePresenter presenter,
            Function1 jumpResult,
            DiscoveryItem item,
            int position) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(clickUrl, "$clickUrl");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(jumpResult, "$jumpResult");
        Intrinsics.checkNotNullParameter(item, "$item");
        final class MarketUrlCallback extends Lambda implements Function2 {
            public MarketUrlCallback() {
                super(2);
            }
            @Override
            public final Object invoke(Object obj, Object obj2) {
                int resultCode = ((Number) obj).intValue();
                String marketUrl = (String) obj2;
                // Result code 1 logs a successful jump, opens marketUrl in the store and posts
                // jumpResult(1) to the UI thread.
                if (resultCode == 1) {
                    String unitId = presenter.owConfig.getUnitIdCopy();
                    String resourceId = presenter.owConfig.getResourceIdCopy();
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("task_id", item.getTaskId());
                    map.put("offer_id", item.getCampaignId());
                    map.put("card_id", position + 1);
                    map.put("tasktype", item.getTaskType());
                    OWEventAgentKt.sendOWAdEvent("task_jump_success", unitId, resourceId, map);
                    AppStoreUtils.gotoGooglePlay(context, marketUrl);
                    ThreadPoolManage.runOnUiThread(() -> jumpResult.invoke(resultCode));
                } else {
                    String unitId = presenter.owConfig.getUnitIdCopy();
                    String resourceId = presenter.owConfig.getResourceIdCopy();
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("task_id", item.getTaskId());
                    map.put("offer_id", item.getCampaignId());
                    map.put("card_id", position + 1);
                    map.put("tasktype", item.getTaskType());
                    OWEventAgentKt.sendOWAdEvent("task_jump_fail", unitId, resourceId, map);
                    // Any other code logs a failed jump and falls back to the tracked click URL in
                    // the browser, whose outcome (1 or 2) then reaches jumpResult through
                    // BrowserOpenCallback.
                    presenter.openBrowser(context, clickUrl, jumpResult);
                }
                return Unit.INSTANCE;
            }
        }
        NetworkUtil.INSTANCE.getMarketUrl(context, clickUrl, new MarketUrlCallback());
    }

    private void openBrowser(Context context,
                             String url,
                             Function1 jumpResult) {
        // BrowserOpenCallback turns the browser outcome into jumpResult(1) or jumpResult(2) on the
        // UI thread.
        AppStoreUtils.openBrowserUrl(context, url, new BrowserOpenCallback(jumpResult));
    }

    private void queryOffers(Context context,
                             int offset,
                             Function2 onResult,
                             Function2 onError) {
        final class QueryResultCallback extends Lambda implements Function2 {
            public QueryResultCallback() {
                super(2);
            }
            @Override
            public final Object invoke(Object obj, Object obj2) {
                List<DiscoveryItem> filteredData = (List<DiscoveryItem>) obj;
                List<DiscoveryItem> originalData = (List<DiscoveryItem>) obj2;
                Intrinsics.checkNotNullParameter(filteredData, "filterData");
                Intrinsics.checkNotNullParameter(originalData, "originalData");
                // Advances by the unfiltered size, so items removed by filtering are not fetched
                // again. Example: offset 20, 10 raw items, 4 kept gives offset 30.
                HomePresenter.this.offset += originalData.size();
                onResult.invoke(filteredData, originalData);
                return Unit.INSTANCE;
            }
        }
        final class QueryErrorCallback extends Lambda implements Function2 {
            public QueryErrorCallback() {
                super(2);
            }
            @Override
            public final Object invoke(Object obj, Object obj2) {
                int errorCode = ((Number) obj).intValue();
                List<DiscoveryItem> rawData = (List<DiscoveryItem>) obj2;
                // On error the offset still moves past any items that came back. A null list
                // leaves the offset unchanged and is replaced by an empty list, so callers never
                // receive null.
                if (rawData != null) {
                    HomePresenter.this.offset += rawData.size();
                }
                Integer errorCodeObj = Integer.valueOf(errorCode);
                List<DiscoveryItem> originalData;
                if (rawData != null) {
                    originalData = rawData;
                } else {
                    originalData = new ArrayList<>();
                }
                onError.invoke(errorCodeObj, originalData);
                return Unit.INSTANCE;
            }
        }
        // The request reads the offset field, which earlier callbacks have advanced, together with
        // the current user id and the flag from FlagHolder.
        model.loadOffers(
                context,
                owConfig,
                TCESZZCaller.Companion.getInstance().getUserId(),
                this.offset,
                FlagHolder.INSTANCE.isEnabled(),
                new QueryResultCallback(),
                new QueryErrorCallback());
    }

    /**
     * Error path of a refresh. The error code is ignored, and the outcome depends only on how many
     * items were collected before the failure.
     */
    private final class LoadResultCallback extends Lambda implements Function2 {
        public LoadResultCallback() {
            super(2);
        }
        @Override
        public final Object invoke(Object status, Object list) {
            String errorCode = (String) status;
            List<DiscoveryItem> data = (List<DiscoveryItem>) list;
            Intrinsics.checkNotNullParameter(errorCode, "<anonymous parameter 0>");
            Intrinsics.checkNotNullParameter(data, "data");
            // Partial results are still shown as the first page, and homePageFlag records whether
            // anything was shown.
            if (data.size() > 0) {
                homePageFlag = true;
                cachedItems.addAll(data);
                DiscoveryView uiAfterData = viewRef.get();
                if (uiAfterData != null) {
                    uiAfterData.setOfferList(pollBatch());
                }
                // Both branches send the throttled home impression, so failed loads are counted
                // too.
                trackHomeImpression();
            } else {
                homePageFlag = false;
                DiscoveryView dataEmpty = viewRef.get();
                if (dataEmpty != null) {
                    dataEmpty.noData();
                }
                trackHomeImpression();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Success path of a refresh. It also runs when the collected list is empty (the first page
     * filtered to nothing); then the view receives an empty list and homePageFlag is set to true.
     */
    private final class LoadSuccessCallback extends Lambda implements Function1 {
        public LoadSuccessCallback() {
            super(1);
        }
        @Override
        public final Object invoke(Object obj) {
            List<DiscoveryItem> data = (List<DiscoveryItem>) obj;
            Intrinsics.checkNotNullParameter(data, "it");
            homePageFlag = true;
            cachedItems.addAll(data);
            DiscoveryView view = viewRef.get();
            if (view != null) {
                // Only the first batch goes to the view; the rest stays cached for loadMore.
                view.setOfferList(pollBatch());
            }
            trackHomeImpression();
            return Unit.INSTANCE;
        }
    }

    /**
     * loadMore success: the filtered items join the cache and one batch is appended to the view.
     * If the page filtered to nothing, the view is given an empty list.
     */
    private final class FilterSuccessCallback extends Lambda implements Function2 {
        public FilterSuccessCallback() {
            super(2);
        }
        @Override
        public final Object invoke(Object list, Object rawData) {
            List<DiscoveryItem> filteredList = (List<DiscoveryItem>) list;
            List<DiscoveryItem> data = (List<DiscoveryItem>) rawData;
            Intrinsics.checkNotNullParameter(filteredList, "filterData");
            Intrinsics.checkNotNullParameter(data, "<anonymous parameter 1>");
            cachedItems.addAll(filteredList);
            DiscoveryView view = viewRef.get();
            if (view != null) {
                view.addMoreOfferList(pollBatch());
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Every loadMore error, whatever its code, is shown as the end of the list.
     */
    private final class FilterFailureCallback extends Lambda implements Function2 {
        public FilterFailureCallback() {
            super(2);
        }
        @Override
        public final Object invoke(Object obj1, Object obj2) {
            int code = ((Number) obj1).intValue();
            List<DiscoveryItem> rawData = (List<DiscoveryItem>) obj2;
            Intrinsics.checkNotNullParameter(rawData, "<anonymous parameter 1>");
            DiscoveryView view = viewRef.get();
            if (view != null) {
                view.noMoreData();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Has no members beyond its constructors; the marker overload only delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
