/*
 * Keeps two play-time values, a countdown and a global available time, in static fields mirrored
 * to the "ow_pref" SharedPreferences file so they survive restarts. requestPlayTime fetches both
 * from the server through the region-rewritten URL. PlayTimeResponseListener stores them with the
 * setters, which write preferences first and then memory. The getters fall back to preferences
 * only when the in-memory value looks unset.
 */
package com.alrebex.ow.core.manager;

import com.alrebex.RContext;
import com.alrebex.http.RHttpHelper;
import com.alrebex.rcommonlib.utils.SharedPreferencesUtil;
import com.alrebex.ow.tools.OWParamsBuilder;

import kotlin.jvm.functions.Function2;

public final class PlayTimeManager {
    
    // 存放倒计时的key
    private static final String countdownKey = "ow_countdown";
    // 存放可以玩的时间的key
    private static final String availableTimeKey = "ow_global_available_time";
    public static final PlayTimeManager INSTANCE = new PlayTimeManager();
    // 存放可以玩的时间
    private static long globalAvailableTime = 1L;
    // 存放剩余时间
    private static long countdown;

    private PlayTimeManager() {}

    public final void setCountdown(long countdown) {
        // 将countdown存放到SharedPreferences中
        SharedPreferencesUtil.putLong(RContext.getInstance().getContext(), "ow_pref", countdownKey, countdown);
        // 更新countdown
        PlayTimeManager.countdown = countdown;
    }

    public final void setGlobalAvailableTime(long time) {
        // 将availableTime存放到SharedPreferences中
        SharedPreferencesUtil.putLong(RContext.getInstance().getContext(), "ow_pref", availableTimeKey, time);
        // 更新availableTime
        globalAvailableTime = time;
    }

    public final boolean hasAvailableTime() {
        // 获取globalAvailableTime
        long globalAvailableTime = getGlobalAvailableTime();
        // 判断是否有可玩时间
        boolean hasAvailableTime = globalAvailableTime > 0L;
        return hasAvailableTime;
    }

    public final long getCountdown() {
        // A zero or negative countdown triggers a reread on every call; with nothing stored it
        // stays 0.
        if (countdown <= 0) {
            Long countdown = SharedPreferencesUtil.getLong(RContext.getInstance().getContext(), "ow_pref", countdownKey, 0L);
            PlayTimeManager.countdown = countdown;
            return countdown;
        }
        return countdown;
    }

    public final long getGlobalAvailableTime() {
        // Also rereads when the value is 0, so a stored 0 is fetched again on each call and
        // hasAvailableTime stays false. With nothing stored, the default 1 is returned, which
        // counts as available.
        if (globalAvailableTime <= 0L || globalAvailableTime == 1L) {
            Long time = SharedPreferencesUtil.getLong(RContext.getInstance().getContext(), "ow_pref", availableTimeKey, 1L);
            PlayTimeManager.globalAvailableTime = time;
            return time;
        }
        return globalAvailableTime;
    }

    public final void requestPlayTime(String userId, Function2 callback) {
        RHttpHelper.getRequest(
            AreaDomainManager.INSTANCE.rewriteUrl("https://owsdk.vendor.example/v2/my_play_time"), // URL
            OWParamsBuilder.INSTANCE.buildUserBaseParams(userId), // 参数
            new PlayTimeResponseListener(callback) // 回调
        );
    }

}
