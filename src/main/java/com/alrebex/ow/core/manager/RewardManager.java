/*
 * Tracks the per-user total reward and notifies the app's reward listener when it changes.
 * updateReward sums gainedReward over the given ongoing beans. It compares the sum with the value
 * saved in "ow_pref" under the current user id plus "_bl". When they differ, it saves the sum
 * first and then calls onRewardChanged.
 */
package com.alrebex.ow.core.manager;

import com.alrebex.RContext;
import com.alrebex.ow.api.RXWall;
import com.alrebex.ow.api.RXWallRewardListener;
import com.alrebex.ow.api.TCESZZCaller;
import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import com.alrebex.rcommonlib.utils.SharedPreferencesUtil;

import java.util.List;

public final class RewardManager {
    public static final RewardManager INSTANCE = new RewardManager();

    private RewardManager() {}

    public final void updateReward(List<OnGoingBean> params) {
        long totalReward = 0L;
        // An empty list sums to 0, so a previously saved nonzero total is replaced by 0 and
        // reported.
        for (OnGoingBean bean : params) {
            totalReward += (long) bean.getGainedReward();
        }

        long localReward = getSavedReward();
        // For example, saved 50 and beans of 20 and 40 give 60, so 60 is saved and sent. A repeat
        // call with the same beans sends nothing.
        if (totalReward != localReward) {
            saveReward(totalReward);
            RXWall caller = TCESZZCaller.Companion.getInstance();
            String userId = caller.getUserId();
            RXWallRewardListener listener = caller.getOfferWallRewardListener();
            if (listener != null) {
                listener.onRewardChanged(userId, totalReward);
            }
        }
    }

    public final long getSavedReward() {
        RXWall caller = TCESZZCaller.Companion.getInstance();
        Long reward = SharedPreferencesUtil.getLong(
            RContext.getInstance().getContext(), // 获取RContext对象
            "ow_pref",
            caller.getUserId() + "_bl", 0L
        );
        return reward;
    }

    private final void saveReward(long reward) {
        RXWall caller = TCESZZCaller.Companion.getInstance();
        SharedPreferencesUtil.putLong(
            RContext.getInstance().getContext(), // 获取RContext对象
            "ow_pref",
            caller.getUserId() + "_bl", reward
        );
    }
}
