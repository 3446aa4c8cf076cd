/*
 * Loads a native-icon offer for one unit once that unit's settings have loaded. After the SDK and
 * user checks pass, it marks the load as in progress, starts a 5-second timeout, and serves a
 * still-valid cached offer or else requests one from the server. Server results are parsed,
 * validated and saved to the cache before they are wrapped in an OWNativeIconAd for the listener.
 * Every outcome goes through notifySuccess or notifyFailure, which set the load state and share
 * one RXAdInfo.
 */
package com.alrebex.ow.nativeicon

import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferOWNativeIcon
import com.alrebex.cache.database.repository.OWNativeIconRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.core.base.BaseOWLoadController

import org.json.JSONObject

import java.util.concurrent.atomic.AtomicBoolean

class NativeIconLoadController(
    private val unitId: String,
    private val loadListener: RXSdkAd.RXOWNativeIconAdListener
) : BaseOWLoadController(unitId) {

    private var requestId: String? = null

    /**
     * Built on the first callback with a price of 0.0, then reused for every later success or
     * failure from this controller.
     */
    private val adInfoLazy = lazy {
        RXAdInfo(unitId, 0.0)
    }

    private val adInfo by adInfoLazy

    private val adShowing = AtomicBoolean(false)


    override fun onOWSettingLoadSuccess() {

        // 生成请求 ID
        requestId = generateRequestId()

        if (!RXSDK.isInitialized()) {
            notifyFailure(RXError.NOT_INITIALIZED, showing = false)
            return
        }

        val userId = TCESZZCaller.instance.userId
        if (userId.isEmpty()) {
            notifyFailure(RXError.OW_USER_ID_IS_NULL, showing = false)
            return
        }

        // 状态检查
        if (loadState == 3) {
            notifyFailure(RXError.AD_REQUESTING, showing = false)
            return
        }

        beginTimeout(5000L)
        changeLoadState(3)

        val cacheAd = getCachedIcon()
        if (cacheAd != null) {
            // Results reach the listener only while adShowing is false, and the timeout is
            // cancelled only when a result is delivered.
            if (!adShowing.get()) {
                cancelTimeout()
                notifySuccess(cacheAd)
            }
        } else {
            requestFromServer()
        }
    }

    override fun onRequestSuccess(what: String, json: String) {

        val offerNativeIcon = OfferOWNativeIcon().apply {
            unitId = this@NativeIconLoadController.unitId
            requestId = this@NativeIconLoadController.requestId!!
            // The offer's fields are filled from the response before validation; JSONObject throws
            // if the body is not valid JSON.
            parseJson(this@NativeIconLoadController.unitId, JSONObject(json))
        }

        /* 解析失败 */
        if (!offerNativeIcon.isParamsValid()) {
            notifyFailure(RXError.AD_ERROR_OFFER, showing = false)
            return
        }

        /* 保存到数据库 */
        OWNativeIconRepository.updateOrAddNativeIcon(offerNativeIcon)

        if (!adShowing.get()) {
            cancelTimeout()
            notifySuccess(offerNativeIcon)
        }
    }

    override fun onRequestFail(what: String, error: RXError) {
        notifyFailure(error, showing = false)
    }

    override fun onTimeout() {}

    override fun getAdType() = 14

    private fun getCachedIcon(): OfferOWNativeIcon? {
        return OWNativeIconRepository.getNativeIconByUnitId(unitId)
            ?.takeIf { it.isCacheValid(unitSetting.adCacheTime) }
    }

    private fun notifySuccess(offerIcon: OfferOWNativeIcon) {
        val nativeIcon = OWNativeIconAd(requestId!!, offerIcon)
        loadListener.success(adInfo, nativeIcon)
        changeLoadState(1)
    }

    private fun notifyFailure(error: RXError, showing: Boolean) {
        // The timeout and load state are reset even when the listener call below is suppressed.
        cancelTimeout()
        changeLoadState(2)
        if (!adShowing.get()) {
            if (showing) adShowing.set(true)
            loadListener.failure(adInfo, error)
        }
    }

}
