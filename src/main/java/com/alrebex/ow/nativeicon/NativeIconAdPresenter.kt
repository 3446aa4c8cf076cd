/*
 * Wraps one cached native-icon offer and handles what the user does with it. Impression and click
 * tracking each send an event and hit that offer's own tracking URL, and a click then opens the
 * offer wall built from the same offer. Show-success callbacks delete the offer from the local
 * cache before they are forwarded to the listener set through setListener.
 */
package com.alrebex.ow.nativeicon

import com.alrebex.RContext
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferOWNativeIcon
import com.alrebex.cache.database.repository.OWNativeIconRepository
import com.alrebex.cache.database.repository.OWSettingRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.ow.nativeicon.RXOWNativeIconEventListener
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.track.sendOWAdEvent
import com.alrebex.utils.TrackUtil

class NativeIconAdPresenter(
    private val requestId: String,
    mNativeIconInfo: OfferOWNativeIcon
) : RXOWNativeIconEventListener {

    private var listener: RXOWNativeIconEventListener? = null
    /**
     * Mutable so setOfferInfo can swap the offer; every later track or show call reads whichever
     * offer is current at that moment.
     */
    private var offerInfo: OfferOWNativeIcon = mNativeIconInfo

    fun setListener(pListener: RXOWNativeIconEventListener) {
        listener = pListener
    }

    fun setOfferInfo(pNativeIconInfo: OfferOWNativeIcon) {
        offerInfo = pNativeIconInfo
    }

    private fun trackClick() {
        offerInfo.apply {
            sendOWAdEvent("ow_unit_click", unitId, imageCrid)
            TrackUtil.trackUrl(unitNoticeUrl)
        }
    }

    fun showOfferWall() {
        // The click is recorded before the wall is launched, so it is tracked even if the launch
        // throws.
        trackClick()
        TCESZZCaller.instance.startOfferWall(
            RContext.getInstance().activity,
            OWConfig(
                RXSDK.appID,
                offerInfo.unitId,
                14,
                offerInfo.imageCrid,
                offerInfo.offerWallImpressionUrl,
                offerInfo.appendParams,
                OWSettingRepository.getSettingByUnitId()
            )
        )
    }

    fun trackImpression() {
        offerInfo.apply {
            sendOWAdEvent("ow_unit_impression", unitId, imageCrid)
            TrackUtil.trackUrl(unitImpressionUrl)
        }
    }

    override fun onAdShowSuccess(adInfo: RXAdInfo) {
        // Deleting the row means the load controller's cache lookup for this unit finds nothing,
        // so the next load goes to the server instead of reusing an offer that has been shown.
        OWNativeIconRepository.deleteNativeIcon(offerInfo.unitId)
        listener?.onAdShowSuccess(adInfo)
    }
}
