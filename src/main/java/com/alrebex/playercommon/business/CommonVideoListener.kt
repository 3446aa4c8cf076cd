/*
 * Turns the playback life of one rewarded or interstitial video offer into analytics events and
 * tracking-URL hits; isRewardedVideo, supplied by the subclass, picks every event-name prefix and
 * the close engine's first argument. The expected order is onVideoReady (resets the tracking bean
 * and the progress checkpoints), then onAdShow (impressions, optional close-engine load), then
 * repeated onProgressChange calls (reward once, checkpoint events), with onAdClick, onVideoPause,
 * onVideoResume and onAdClose along the way. videoProgress, rewarded, onceTrackClick and
 * trackProgress are shared across these calls, so the latest progress is attached to later click,
 * pause, resume and close events.
 */
package com.alrebex.playercommon.business

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.repository.RequestTimesRepository
import com.alrebex.click2.RXClick
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click2.listener.OnJSInterfaceListenerAdapter
import com.alrebex.engine.CloseToInteractiveEngine
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXGameListener
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.sendAdEvent
import com.alrebex.utils.TrackUtil
import org.json.JSONArray
import org.json.JSONException

abstract class CommonVideoListener(
    private val adInfo: RXAdInfo,
    private val setting: Setting,
    ratio: Double
) {

    /**
     * Built on first access; hasValidCloseOffer checks closeEnable first, so the engine is not
     * created while closing is disabled.
     */
    val closeEngine by lazy {
        CloseToInteractiveEngine(
            if (isRewardedVideo()) 94 else 287,
            adInfo.unitId,
            setting,
            ratio
        )
    }
    /**
     * Stays null until setGameListener is called; until then the interactive callbacks from a
     * click are dropped.
     */
    private var gameListener:RXGameListener?=null

    /**
     * Makes sure onRewarded fires at most once per instance; nothing resets it, not even
     * onVideoReady.
     */
    private var rewarded: Boolean = false
    private var videoProgress: Int = 0
    /**
     * A default bean is used until onVideoReady replaces it with one parsed from the offer's
     * adTracking.
     */
    private var videoTrackingBean: VideoTrackingBean = VideoTrackingBean()

    /**
     * Set only after the notice URLs parse, so a parse failure makes the next click send the
     * notice event again.
     */
    private var onceTrackClick = false

    /**
     * Checkpoints still to report; empty until onVideoReady fills it, so no progress events are
     * sent before then.
     */
    private val trackProgress = mutableListOf<Int>()

    private fun getHistoryTimes(unitId: String): Int {
        return RequestTimesRepository.getHistoryTimes(unitId)
    }

    /**
     * Closing is enabled only when interactiveType is 3 and the setting's close2Interactive is 1;
     * in every other case closeEnable is reset to false, so each show works it out again.
     */
    private fun initCloseEnable(offer: OfferVideo): Boolean {
        var cEnable = false
        if (offer.interactiveType == 3) {
            cEnable = setting.close2Interactive == 1
        }
        closeEnable = cEnable
        RXLogUtil.d("on get close enable $cEnable")
        return cEnable
    }

    fun hasValidCloseOffer(): Boolean {
        return closeEnable && closeEngine.hasValidOffer()
    }

    /**
     * A null offer is ignored completely; otherwise the close state is set before impressions and
     * the show-success event are sent.
     */
    open fun onAdShow(offer: OfferVideo?) {
        offer ?: return
        if (initCloseEnable(offer)) {
            closeEngine.load()
        }
        trackImpress(offer)
        onVideoEvent(
            if (isRewardedVideo()) "rx_rv_showsuccess"
            else "rx_inter_showsuccess",
            offer
        )
    }

    /**
     * Unlike the other handlers, a null offer is still reported, with empty ids and a history
     * count of 0.
     */
    open fun onAdShowFail(offer: OfferVideo?, error: RXError) {
        sendAdEvent(
            if (isRewardedVideo()) "rx_rv_showfailure" else "rx_inter_showfailure",
            offer?.unitId ?: "",
            offer?.templateId ?: "",
            offer?.offerId ?: "",
            offer?.requestId ?: "",
            if (offer != null) getHistoryTimes(offer.unitId) else 0,
            error.msg
        )
    }

    fun onEndCardShow(offer: OfferVideo) {
        onVideoEvent(
            if (isRewardedVideo()) "rx_rv_endcard" else "rx_inter_endcard",
            offer
        )
    }

    /**
     * The caller's callback runs on click-jump success or failure, but not on the target-jump
     * results; the notice tracking and click event are sent whatever the jump outcome.
     */
    open fun onAdClick(offer: OfferVideo?, callback: () -> Unit) {
        offer ?: return
        RXClick(offer.unitId).performClick(offer, object : OnClickJumpListener {
            override fun onClickJumpFailure(
                clickable: ClickableInfo?,
                result: ClickableInfo.ClickResult?
            ) {
                callback.invoke()
                onFailEvent(
                    if (isRewardedVideo()) "rx_rv_jump_failure" else "rx_inter_jump_failure",
                    offer,
                    result?.errorMessage
                )
            }

            override fun onClickJumpSuccess(
                clickable: ClickableInfo?,
                result: ClickableInfo.ClickResult?
            ) {
                callback.invoke()
                onVideoEvent(
                    if (isRewardedVideo()) "rx_rv_jump_success" else "rx_inter_jump_success",
                    offer
                )
            }

            override fun onJump2TargetFailure(
                clickable: ClickableInfo?,
                result: ClickableInfo.ClickResult?
            ) {
                onFailEvent(
                    if (isRewardedVideo()) "rx_rv_jump_target_failure" else "rx_inter_jump_target_failure",
                    offer,
                    result?.errorMessage
                )
            }

            override fun onJump2TargetSuccess(
                clickable: ClickableInfo?,
                result: ClickableInfo.ClickResult?
            ) {
                onVideoEvent(
                    if (isRewardedVideo()) "rx_rv_jump_target_succes" else "rx_inter_jump_target_succes",
                    offer
                )
            }

            override fun onStart(clickable: ClickableInfo?) {}
        }, object : OnJSInterfaceListenerAdapter() {
            // Interactive-content callbacks are passed to whatever gameListener holds when they
            // arrive, so a listener set after the click still receives them.
            override fun onInteractiveShowSuccess() {
                gameListener?.onGameShow(adInfo)
            }

            override fun onPlayMaxTimes(gameId: String, times: Int) {
                gameListener?.onGameStart(adInfo)
            }
        })
        trackClick(offer)
        onVideoEvent(if (isRewardedVideo()) "rx_rv_click" else "rx_inter_click",offer,videoProgress)
    }


    /**
     * Marks the close on the tracking bean and reports it with the last known progress.
     */
    open fun onAdClose(offer: OfferVideo?) {
        offer ?: return
        videoTrackingBean.upVideoClose()
        onVideoEvent(
            if (isRewardedVideo()) "rx_rv_close" else "rx_inter_close",
            offer,
            videoProgress
        )
    }

    fun onVideoPause(offer: OfferVideo?) {
        offer ?: return
        onVideoEvent(
            if (isRewardedVideo()) "rx_rv_pause" else "rx_inter_pause",
            offer,
            videoProgress
        )
    }

    fun onVideoResume(offer: OfferVideo?) {
        offer ?: return
        onVideoEvent(
            if (isRewardedVideo()) "rx_rv_resume" else "rx_inter_resume",
            offer,
            videoProgress
        )
    }

    /**
     * Restores all four checkpoints, so a replay reports them again, but rewarded stays set.
     */
    fun onVideoReady(offer: OfferVideo?) {
        offer ?: return
        videoTrackingBean = VideoTrackingBean.fromJson(offer.adTracking)
        videoTrackingBean.upVideoLoaded()
        trackProgress.clear()
        trackProgress.addAll(listOf(25, 50, 75, 100))
    }

    fun onProgressChange(offer: OfferVideo?, progress: Int) {
        offer ?: return
        this.videoProgress = progress
        videoTrackingBean.onProgress(progress)
        // The comparison is strict: progress 80 grants nothing and 81 grants the reward.
        if (progress > 80 && !rewarded) {
            rewarded = true
            onRewarded()
        }
        // report the first pending checkpoint that has been reached
        var reportPro = -1
        // At most one checkpoint is reported per call: with [25, 50, 75, 100] pending and progress
        // jumping from 10 to 60, only 25 is sent now, and 50 waits for the next call with progress
        // of at least 50.
        for (pro in trackProgress) {
            if(progress >= pro){
                reportPro = pro
                break
            }
        }
        // When nothing has been reached, reportPro stays -1, remove returns false and no event is
        // sent; removing the value means each checkpoint is sent only once.
        if (trackProgress.remove(reportPro)) {
            onVideoEvent(
                if (isRewardedVideo()) "rx_rv_showprogress" else "rx_inter_showprogress",
                offer,
                reportPro
            )
        }
    }

    /**
     * Written by initCloseEnable on each show and read by hasValidCloseOffer.
     */
    var closeEnable = false
    abstract fun isRewardedVideo(): Boolean

    /**
     * Subclass hook, called at most once per instance from onProgressChange.
     */
    open fun onRewarded() {}

    /**
     * The notice event is sent before the URLs are parsed, so it repeats on every click until one
     * parse succeeds.
     */
    private fun trackClick(offer: OfferVideo) {
        if (onceTrackClick) return
        sendAdEvent(
            if (isRewardedVideo()) "rx_rv_notice" else "rx_inter_notice",
            offer.unitId,
            offer.templateId,
            offer.offerId,
            offer.requestId,
            getHistoryTimes(offer.unitId),
            null as String?
        )
        // noticeUrl is read as a JSON array; a JSONException stops the loop, and URLs tracked
        // before it stay tracked.
        try {
            val urls = JSONArray(offer.noticeUrl)
            val size = urls.length()
            for (s in 0 until size) {
                val u = urls.getString(s)
                TrackUtil.trackUrl(u)
            }
            onceTrackClick = true
        } catch (_: JSONException) {
        }
    }

    /**
     * There is no once-guard here, so each onAdShow call fires the impression URLs again.
     */
    private fun trackImpress(offer: OfferVideo) {
        try {
            val urls = JSONArray(offer.impressionUrl)
            val size = urls.length()
            for (s in 0 until size) {
                val u = urls.getString(s)
                TrackUtil.trackUrl(u)
            }
        } catch (_: JSONException) {
        }
    }

    /**
     * A null offer sends nothing; "progress" is added only when given, so onAdShow sends an empty
     * map and onVideoPause sends {"progress": videoProgress}.
     */
    fun onVideoEvent(
        event: String,
        offer: OfferVideo?, videoProgress: Int? = null
    ) {
        offer?.let {
            val params = mutableMapOf<String, Any>().apply {
                if (videoProgress != null) {
                    put("progress", videoProgress)
                }
            }
            sendAdEvent(
                event,
                it.unitId,
                it.templateId,
                it.offerId,
                it.requestId,
                getHistoryTimes(it.unitId),
                params
            )
        }
    }


    /**
     * Reports the error message as the last argument instead of a parameter map, for failure
     * events.
     */
    internal fun onFailEvent(
        eventCode: String,
        offer: OfferVideo, errorMessage: String?
    ) {
        sendAdEvent(
            eventCode,
            offer.unitId,
            offer.templateId,
            offer.offerId,
            offer.requestId,
            getHistoryTimes(offer.unitId),
            errorMessage
        )
    }

    fun setGameListener(listener: RXGameListener) {
        gameListener = listener
    }
}
