/*
 * Keeps one unit's offer fresh by repeating load-and-request with a timeout and bounded retries.
 * Each load() arms a 5-second timeout on mQueue. Both notify methods turn mQueue off and set the
 * load state, and failures schedule reloads on a second queue kept in tempMap. start() and stop()
 * drive that second queue, and release() frees both.
 */
package com.alrebex.ow.core.base

import android.os.Bundle
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferOWBase
import com.alrebex.rcommonlib.tools.rqueue.RQueue
import java.util.concurrent.ConcurrentHashMap

abstract class BaseOWRefreshEngine<T : OfferOWBase>(curOffer: T, offerCallback: ((T) -> Unit)? = null)
    : BaseOWLoadController(curOffer.unitId) {

    var offerCallback: ((T) -> Unit)? = null
    var curOffer: T
    private val mTag = curOffer.unitId
    private val mQueue: RQueue
    private val unitType by lazy {
        when (getAdType()) {
            14 -> "ow_native_icon"
            15 -> "ow_flowicon"
            16 -> "ow_native"
            else -> "unknown"
        }
    }
    var requestId = ""

    private var mRefreshRetryCount = 0

    init {
        this.curOffer = curOffer
        this.offerCallback = offerCallback

        mQueue = RQueue.queue(mTag)
    }

    private val tag: String
        get() = "r_$mTag"

    private fun getQueue(): RQueue {
        // Instances with the same unit id share this queue through the companion map.
        return tempMap.getOrPut(tag) {
            RQueue.queue(tag)
        }
    }

    /**
     * Skips the base setting fetch and render event, and turns off any earlier timeout before
     * arming a new one.
     */
    override fun load() {
        mQueue.off()
        // give up on the request after 5 seconds
        mQueue.go().onDelayed(5000L, ::onLoadTimeout)

        requestId = generateRequestId()
        super.changeLoadState(3)
        requestFromServer()
    }

    override fun onOWSettingLoadSuccess() {
        //nothing
    }

    open fun release() {
        mQueue.release()
        if (tempMap.containsKey(tag)) {
            tempMap[tag]?.release()
            tempMap.remove(tag)
        }
    }

    override fun onRequestFail(what: String, error: RXError) {
        notifyRequestFailure(error)
    }

    fun start() {
        stop()
        getQueue().go().on(::onLoadTick)
    }

    fun stop() {
        getQueue().off()
    }

    fun notifyRequestFailure(error: RXError) {
        mQueue.off()
        changeLoadState(2)
        // retry up to 3 times with a growing delay
        if (mRefreshRetryCount < 3) {
            // Counts 0, 1 and 2 wait 1000, 2000 and 3000 ms. A fourth failure in a row schedules
            // nothing until notifyRequestSuccess resets the count.
            getQueue().go().onDelayed((mRefreshRetryCount + 1) * 1000L, ::onReloadTick)
            mRefreshRetryCount++
        }
    }

    fun notifyRequestSuccess() {
        mQueue.off()
        changeLoadState(1)
        mRefreshRetryCount = 0
    }

    private fun onLoadTimeout(queue: RQueue, bundle: Bundle?) {
        // States 1 and 2 are the ones the notify methods set, so only an unresolved load is
        // failed.
        if (getLoadState() != 1 && getLoadState() != 2) {
            notifyRequestFailure(RXError.AD_LOAD_TIMEOUT)
        }
    }

    private fun onLoadTick(queue: RQueue, bundle: Bundle?) {
        load()
    }

    private fun onReloadTick(queue: RQueue, bundle: Bundle?) {
        load()
    }

    companion object {
        val tempMap: MutableMap<String, RQueue> = ConcurrentHashMap()
    }
}
