/*
 * Shows reward offers in an ongoing tab and a completed tab of a weakly held view, using prize
 * data loaded by a model. fetchOffers first checks a risk-control gate and then asks the model to
 * load. Results pass through handleOfferList, which updates rewards, splits offers by
 * isRewardReady and sorts the ongoing part; on a full refresh it also stores per-offer event
 * rewards and hands usage data to UsageManager. The usage callbacks patch one offer in the model's
 * list and re-run handleOfferList without those refresh side effects. Every load sets the two
 * TaskState fields, which decide whether tab impression events are sent and with which task code.
 */
package com.alrebex.ow.mvp.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alrebex.RContext;
import com.alrebex.cache.database.entity.OWSetting;
import com.alrebex.ow.core.bean.UsageBean;
import com.alrebex.ow.core.bean.UsageBeanKt;
import com.alrebex.ow.core.manager.RewardManager;
import com.alrebex.ow.core.usage.UsageManager;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.PrizeListModel;
import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import com.alrebex.ow.mvp.model.entity.TaskEventBean;
import com.alrebex.ow.mvp.model.impl.MyTaskListModelImpl;
import com.alrebex.ow.mvp.presenter.OfferPresenter;
import com.alrebex.ow.mvp.view.MyAppsView;
import com.alrebex.ow.track.OWEventAgentKt;
import com.alrebex.ow.utils.OWUtils;
import com.alrebex.rcommonlib.utils.AppUtil;
import com.alrebex.rcommonlib.utils.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfferPresenterImpl implements OfferPresenter {

    /**
     * SharedPreferences file and key holding a JSON object that maps each offer id, as a string,
     * to the last stored total of its finished-event rewards.
     */
    public static final String SP_NAME = "ow_sp_name";
    public static final String SP_KEY_OFFER_EVENT = "ow_sp_key_offer_event";

    private final OWConfig config;

    /**
     * Only refreshIfStale sets this, so refreshOfferList does not delay the next stale check;
     * starting at 0 makes the first check refresh.
     */
    private long lastRefreshTime = 0;
    /**
     * Two minutes in milliseconds, 120000.
     */
    private final int REFRESH_INTERVAL = 2 * 60 * 1000;

    /**
     * Every use dereferences it and skips view work when the view has been collected.
     */
    private @NonNull WeakReference<MyAppsView> viewRef;

    /**
     * Impressions for a tab are sent only once its state has left PENDING, which happens after the
     * first load or failure.
     */
    public enum TaskState {
        PENDING,
        NO_DATA,
        HAS_DATA
    }

    private @NonNull MyTaskListModelImpl model;
    /**
     * Bound to the main looper so the notification thread can deliver view calls there.
     */
    private final Handler mainHandler;

    private TaskState completedState = TaskState.PENDING;
    private TaskState ongoingState = TaskState.PENDING;

    public OfferPresenterImpl(
            @NonNull final MyAppsView pView,
            @NonNull OWConfig mOWConfig
    ) {
        this.config = mOWConfig;
        model = new MyTaskListModelImpl();
        viewRef = new WeakReference<>(pView);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void sendCpImpression() {
        if (completedState != TaskState.PENDING) {
            // HAS_DATA is reported as task 1 and NO_DATA as task 2.
            int task = completedState == TaskState.HAS_DATA ? 1 : 2;
            String uid = config.getUnitIdCopy();
            String rid = config.getResourceIdCopy();
            Map<String,Object> map = new LinkedHashMap<>();
            map.put("task", task);
            OWEventAgentKt.sendOWAdEvent("ow_cp_impression", uid, rid, map);
        }
    }

    private void sendOgImpression() {
        if (ongoingState != TaskState.PENDING) {
            int task = ongoingState == TaskState.HAS_DATA ? 1 : 2;
            String uid = config.getUnitIdCopy();
            String rid = config.getResourceIdCopy();
            Map<String,Object> map = new LinkedHashMap<>();
            map.put("task", task);
            OWEventAgentKt.sendOWAdEvent("ow_og_impression", uid, rid, map);
        }
    }

    @Override
    public void refreshOfferList() {
        fetchOffers(true);
    }

    @Override
    public void loadOfferListQuietly() {
        fetchOffers(false);
    }

    @Override
    public void onPageImpression(int pos) {
        // Position 0 sends the ongoing impression and 1 the completed one; any other position
        // sends nothing.
        switch (pos) {
            case 0:
                sendOgImpression();
                break;
            case 1:
                sendCpImpression();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshIfStale() {
        long current = System.currentTimeMillis();
        if (current - lastRefreshTime >= REFRESH_INTERVAL) {
            lastRefreshTime = current;
            fetchOffers(true);
        }
    }

    @Override
    public void onUsageProgressUpdated(@NonNull UsageBean usageBean) {
        List<OnGoingBean> _data = AppUtil.getSnapshot(model.getPrizeList());

        List<OnGoingBean> toReplace = new ArrayList<>();

        // Collects every offer with the same id, but only the first match is updated below.
        for (OnGoingBean bean : _data) {
            if (bean.getOfferId() == usageBean.getOfferId()) {
                toReplace.add(bean);
            }
        }

        OnGoingBean updatedBean = null;
        int pos = 0;

        if (!toReplace.isEmpty()) {
            updatedBean = toReplace.get(0);
            // Remembers the original index so the updated bean goes back in the same place and the
            // list order is kept.
            pos = _data.indexOf(updatedBean);
            _data.remove(updatedBean);
        }
        if (updatedBean != null) {
            updatedBean.setTaskEventList(usageBean.getEventTaskList());
            updatedBean.setGainedReward(usageBean.getMyReward());
            // An offer with status 1 becomes status 2 once it has any positive reward, e.g. status
            // 1 with reward 5 becomes 2.
            if (updatedBean.getOfferStatus() == 1 && usageBean.getMyReward() > 0)
                updatedBean.setOfferStatus(2);
            // Event status is 1 when all events are finished and 2 as soon as one is not; an empty
            // event list leaves it at 1.
            if (updatedBean.getOfferStatus() == 2) {
                updatedBean.setTaskEventStatus(1);
                for (TaskEventBean taskEventBean : usageBean.getEventTaskList()) {
                    if (!taskEventBean.isFinished()) {
                        updatedBean.setTaskEventStatus(2);
                        break;
                    }
                }
            }
            // Seconds since the epoch, narrowed to int.
            updatedBean.setFinishTime((int) (System.currentTimeMillis() / 1000));
            _data.add(pos, updatedBean);
            // Passes false, so a progress update never persists rewards or reports usage.
            handleOfferList(_data, false);
        } else {
            // An offer not in the list cannot be patched, so the whole list is reloaded quietly.
            fetchOffers(false);
        }
    }

    @Override
    public void onUsageUpdated(@NonNull UsageBean usageBean) {
        List<OnGoingBean> _data = AppUtil.getSnapshot(model.getPrizeList());

        List<OnGoingBean> toReplace = new ArrayList<>();

        for (OnGoingBean bean : _data) {
            if (bean.getOfferId() == usageBean.getOfferId()) {
                toReplace.add(bean);
            }
        }

        OnGoingBean updatedBean = null;
        int pos = 0;

        if (!toReplace.isEmpty()) {
            updatedBean = toReplace.get(0);
            pos = _data.indexOf(updatedBean);
            _data.remove(updatedBean);
        }
        if (updatedBean != null) {
            updatedBean.setTaskList(usageBean.getTaskList());
            updatedBean.setFinishStep(usageBean.getFinishedStep());
            updatedBean.setGainedReward(usageBean.getMyReward());
            updatedBean.setTaskAvailableTime(usageBean.getTaskAvailableTime());
            updatedBean.setFinishTime((int) (System.currentTimeMillis() / 1000));
            _data.add(pos, updatedBean);
            handleOfferList(_data, false);
        } else {
            fetchOffers(false);
        }
    }

    @Override
    public void onButtonClicked(int position, int Situation) {
        // A click in situation 0 or 1 is reported only when position differs from that situation,
        // and it is followed by that tab's impression; other situations do nothing.
        switch (Situation) {
            case 0:
                if (position != 0) {
                    OWEventAgentKt.sendOWAdEvent("ow_og_botton_click",
                            config.getUnitIdCopy(), config.getResourceIdCopy());
                    sendOgImpression();
                }
                break;
            case 1:
                if (position != 1) {
                    OWEventAgentKt.sendOWAdEvent("ow_cp_botton_click",
                            config.getUnitIdCopy(), config.getResourceIdCopy());
                    sendCpImpression();
                }
                break;
        }
    }
    /**
     * Puts status-2 offers first, then status-1 offers unless the setting's pendingShow is 2,
     * keeping input order within each group and dropping other statuses. Example: statuses [1, 2,
     * 3, 2] give [2, 2, 1], or [2, 2] when pendingShow is 2.
     */
    private @NonNull List<OnGoingBean> buildOngoingList(final List<OnGoingBean> onGoingBeanList) {
        final List<OnGoingBean> sortedList = new ArrayList<>();

        List<OnGoingBean> _started = new ArrayList<>();
        for (OnGoingBean _bean : onGoingBeanList) {
            if (_bean.getOfferStatus() == 2) {
                _started.add(_bean);
            }
        }
        sortedList.addAll(_started);

        OWSetting set = config.getSettingCopy();
        boolean pendingShow = set != null && set.getPendingShow() == 2;
        if (!pendingShow) {
            List<OnGoingBean> _unstarted = new ArrayList<>();
            for (OnGoingBean _bean : onGoingBeanList) {
                if (_bean.getOfferStatus() == 1) {
                    _unstarted.add(_bean);
                }
            }
            sortedList.addAll(_unstarted);
        }

        return sortedList;
    }

    /**
     * Type-1 offers are always reported with their task list as JSON, while type-2 offers are
     * reported with their event list only when eventTaskHasTimeTaskType accepts it; other types
     * are skipped. checkUsageCache gets the list even when it is empty.
     */
    private void reportUsageBeans(List<OnGoingBean> ongoingList) {
        ArrayList<UsageBean> usageBeans = new ArrayList<>();
        for (OnGoingBean bean : ongoingList) {
            if (bean.getTaskType() == 1) {
                UsageBean usageBean = new UsageBean(bean.getPackageName(),
                        bean.getTaskIcon(),
                        0,
                        bean.getOfferId(),
                        bean.getFinishStep(),
                        UsageBean.Companion.taskListToJson(bean.getTaskList()),
                        bean.getGainedReward(),
                        bean.getTaskAvailableTime(),
                        bean.getTaskId(),
                        bean.getTaskType());
                usageBeans.add(usageBean);
            } else if (bean.getTaskType() == 2) {
                if (UsageBeanKt.eventTaskHasTimeTaskType(bean.getTaskEventList())) {
                    UsageBean usageBean = new UsageBean(bean.getPackageName(),
                            bean.getTaskIcon(),
                            0,
                            bean.getOfferId(),
                            bean.getFinishStep(),
                            UsageBean.Companion.eventTaskListToJson(bean.getTaskEventList()),
                            bean.getGainedReward(),
                            bean.getTaskAvailableTime(),
                            bean.getTaskId(),
                            bean.getTaskType());
                    usageBeans.add(usageBean);
                }
            }
        }
        UsageManager.INSTANCE.checkUsageCache(usageBeans);
    }

    private void fetchOffers(boolean flag) {
        OWSetting setting = config.getSettingCopy();
        // A missing setting counts as risk control 1, so the risk check still applies.
        boolean isRiskControl = (setting != null ?
                setting.getRiskControl() : 1) == 1;
        // When blocked, the model is never called and both tabs show no data without any loading
        // dialog.
        if (isRiskControl && OWUtils.INSTANCE.isRiskDetected()) {
            MyAppsView view = viewRef.get();
            if (view != null) {
                view.showCompletedFragmentNoData();
                view.showOnGoingFragmentNoData();
            }
            ongoingState = TaskState.NO_DATA;
            completedState = TaskState.NO_DATA;
            return;
        }

        model.loadPrizes(new PrizeListModel.LoadCallback() {
            @Override
            public void onLoadFromNetworkStart() {
                MyAppsView view = viewRef.get();
                if (view != null) view.showLoadingDialog();
            }

            @Override
            public void onLoadSuccess(@NonNull List<OnGoingBean> pResultList) {
                handleOfferList(pResultList, flag);
            }

            @Override
            public void onLoadFail() {
                // The states change only when the view is still present; otherwise they keep their
                // previous values.
                MyAppsView view = viewRef.get();
                if (view != null) {
                    ongoingState = TaskState.NO_DATA;
                    completedState = TaskState.NO_DATA;
                    view.showCompletedFragmentNoData();
                    view.showOnGoingFragmentNoData();
                    view.dismissLoadingDialog();
                }
            }
        });
    }

    public void handleOfferList(List<OnGoingBean> prizeList, boolean flag) {
        // Rewards are updated before the view check, so they change even when the view is gone.
        if (prizeList == null) return;

        RewardManager Rmanager = RewardManager.INSTANCE;
        Rmanager.updateReward(prizeList);

        MyAppsView view = viewRef.get();
        if (view == null) return;

        // isRewardReady splits the list into two disjoint parts: ongoing offers here and completed
        // offers below.
        List<OnGoingBean> ongoingList = prizeList.stream()
                .filter(onGoingBean -> !onGoingBean.isRewardReady())
                .collect(Collectors.toList());
        if (ongoingList.size() > 0) {
            ongoingState = TaskState.HAS_DATA;
            List<OnGoingBean> sortedList = buildOngoingList(ongoingList);
            view.showOnGoingFragmentList(sortedList);
            // Persistence sees only type-2 offers, while reporting sees the whole sorted list,
            // which lacks status-1 offers when pendingShow is 2.
            if(flag) {
                persistRewardState(sortedList.stream()
                        .filter(onGoingBean -> onGoingBean.getTaskType() == 2)
                        .collect(Collectors.toList()));
                reportUsageBeans(sortedList);
            }
        } else {
            ongoingState = TaskState.NO_DATA;
            view.showOnGoingFragmentNoData();
        }

        List<OnGoingBean> completedList = prizeList.stream()
                .filter(OnGoingBean::isRewardReady)
                .collect(Collectors.toList());
        if (completedList.size() > 0) {
            completedState = TaskState.HAS_DATA;
            view.showCompletedFragmentList(completedList);
        } else {
            completedState = TaskState.NO_DATA;
            view.showCompletedFragmentNoData();
        }

        // Called after every handled list, including patched lists where no loading dialog was
        // shown.
        view.dismissLoadingDialog();
    }

    // Stores each offer's finished-event reward and notifies about any increase since the last stored value.
    private void persistRewardState(@NonNull List<OnGoingBean> onGoingBeanList) {
        try {
            if (onGoingBeanList.isEmpty()) return;

            // The "{}" default gives an empty object on first use, and optInt then yields 0 for a
            // missing offer, so its whole total counts as new.
            String lastEventString = SharedPreferencesUtil.getString(RContext.getInstance().getContext(), SP_NAME, SP_KEY_OFFER_EVENT, "{}");
            JSONObject lastEventObject = new JSONObject(lastEventString);

            List<Integer> rewardList = new ArrayList<>();
            List<OnGoingBean> beanList = new ArrayList<>();
            JSONObject newEventObject = new JSONObject();
            for (OnGoingBean onGoingBean : onGoingBeanList) {
                int totalReward = 0;
                List<TaskEventBean> taskEventBeans = onGoingBean.getTaskEventList();
                List<TaskEventBean> finishedEvents = taskEventBeans.stream().filter(TaskEventBean::isFinished).collect(Collectors.toList());
                for (TaskEventBean finishedEvent : finishedEvents) {
                    totalReward += finishedEvent.getRewardValue();
                }
                // Example: stored 30 and finished events worth 10 and 25 give 35 - 30 = 5, which
                // is notified; a total that dropped yields no notification but is still stored.
                int differ = totalReward - lastEventObject.optInt(String.valueOf(onGoingBean.getOfferId()));
                if (differ > 0) {
                    rewardList.add(differ);
                    beanList.add(onGoingBean);
                }
                // The new object holds only offers in this list, so an offer missing from one call
                // loses its stored total and its full total counts as new if it returns.
                newEventObject.put(String.valueOf(onGoingBean.getOfferId()), totalReward);
            }
            // Saved before notifications start, so a repeated call with the same data produces no
            // differences.
            SharedPreferencesUtil.putString(RContext.getInstance().getContext(), SP_NAME, SP_KEY_OFFER_EVENT, newEventObject.toString());
            if (rewardList.size() != 0) {
                launchRewardThread(rewardList, beanList);
            }
        } catch (JSONException e) {
            // The JSONException propagates unchanged as an undeclared exception.
            throw sneakyThrow(e);
        }
    }

    // Shows one notification per rewarded offer, two seconds apart.
    private void launchRewardThread(@NonNull List<Integer> rewardList, @NonNull List<OnGoingBean> beanList) {
        // Each post is followed by a two-second sleep on this background thread, including after
        // the last one, while view calls run on the main looper.
        new Thread(() -> {
            for (int i = 0; i < rewardList.size(); i++) {
                // Copies the index into an effectively final variable for the posted lambda.
                int position = i;
                mainHandler.post(() -> {
                    MyAppsView view = viewRef.get();
                    if (view != null) {
                        view.showEventFinishedNotification(beanList.get(position), rewardList.get(position));
                    }
                });
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop, so the remaining notifications are never posted.
                    throw sneakyThrow(e);
                }
            }
        }).start();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
