/*
 * Implements RXWall as one lazily created shared instance that stores the offer-wall user id and
 * reward listeners, and opens the wall screen. The user id is kept in memory and in the ow_pref
 * shared preferences, so getUserId can reload it after a restart. setUserId is what starts the
 * background work: foreground listening, domain refresh, package monitoring, the play-time request
 * and pending tasks. Rewards read as zero until a user id exists.
 */
package com.alrebex.ow.api

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alrebex.RContext
import com.alrebex.cache.database.entity.OWSetting
import com.alrebex.cache.database.repository.OWSettingRepository
import com.alrebex.ow.core.manager.AppForegroundManager
import com.alrebex.ow.core.manager.AreaDomainManager
import com.alrebex.ow.core.manager.PlayTimeManager
import com.alrebex.ow.core.manager.RewardManager
import com.alrebex.ow.core.manager.UnActionTaskManager
import com.alrebex.ow.core.pack.PackageMonitor
import com.alrebex.ow.core.usage.UsageManager
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.RXWallActivity
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.rcommonlib.utils.SharedPreferencesUtil
import com.tinsot.TinsotSDK

class TCESZZCaller: RXWall {

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first calls still create a
         * single instance.
         */
        private val instanceLazy = lazy { TCESZZCaller() }
        val instance: RXWall get() = instanceLazy.value

        /* offer wall */
        const val OW_PREF = "ow_pref"
        const val OW_USER_REWARD = "ow_userreward"
        const val CONFIG_INTENT = "ow_config"

        private const val USER_ID_KEY = "ow_userid"
    }

    /**
     * An empty value means not loaded yet, and getUserId fills it from preferences on demand.
     */
    private var userId: String = ""
    private var offerWallRewardListener: RXWallRewardListener? = null
    private var offerWallPrizeRewardListener: RXWallPrizeRewardListener? = null

    override fun getOWSetting(): OWSetting? {
        return OWSettingRepository.getSettingByUnitId()
    }

    override fun getOfferWallPrizeRewardListener(): RXWallPrizeRewardListener? {
        return offerWallPrizeRewardListener
    }

    override fun getOfferWallRewardListener(): RXWallRewardListener? {
        return offerWallRewardListener
    }

    override fun getUserId(): String {
        // If nothing was saved, the field stays empty and preferences are read again on every
        // call.
        if (TextUtils.isEmpty(userId)) {
            userId = SharedPreferencesUtil.getString(
                RContext.getInstance().getContext(),
                OW_PREF,
                USER_ID_KEY,
                ""
            )
        }
        return userId
    }


    override fun getUserRewarded(): Long {
        return if (TextUtils.isEmpty(getUserId())) {
            0L
        } else {
            RewardManager.INSTANCE.getSavedReward()
        }
    }

    override fun setOfferWallPrizeRewardListener(rxWallPrizeRewardListener: RXWallPrizeRewardListener) {
        this.offerWallPrizeRewardListener = rxWallPrizeRewardListener
    }

    override fun setOfferWallRewardListener(rxWallRewardListener: RXWallRewardListener) {
        this.offerWallRewardListener = rxWallRewardListener
    }

    override fun setUserId(userId: String) {
        // An empty id is only logged, so none of the monitors below are started.
        if (TextUtils.isEmpty(userId)) {
            RXLogUtil.e("UserId must not be null: $userId")
            return
        }
        this.userId = userId

        SharedPreferencesUtil.putString(
            RContext.getInstance().getContext(),
            OW_PREF,
            USER_ID_KEY,
            userId
        )

        // app foreground monitor
        AppForegroundManager.startListening()
        // refresh api domain
        AreaDomainManager.INSTANCE.refreshDomain(userId)
        // prepare package monitor
        PackageMonitor.init()
        // bind usage service
        PlayTimeManager.INSTANCE.requestPlayTime(userId) { _, _ ->
            UsageManager.bindUsageService()
        }

        UnActionTaskManager.INSTANCE.processUnActionTasks()

        // Any Throwable from this init is caught so it cannot escape setUserId after the setup
        // above has run.
        try {
            TinsotSDK.init()
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    override fun startOfferWall(context: Context, config: OWConfig) {
        // The intent is built on the SDK's stored activity but started from the passed context;
        // the config key equals CONFIG_INTENT.
        val intent = Intent(
            RContext.getInstance().getActivity(),
            RXWallActivity::class.java
        )
        intent.putExtra("ow_config", config)
        context.startActivity(intent)
    }
}
