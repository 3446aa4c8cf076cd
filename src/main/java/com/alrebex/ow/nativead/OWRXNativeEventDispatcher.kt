/*
 * Relays the lifecycle events of a native offer wall ad to an optional listener and adds tracking
 * and cache side effects. A show is reported to the listener, then impression tracking runs, then
 * the stored offer is removed. A click starts the offer wall with a config built from the offer,
 * then notifies the listener and tracks the click. Listener calls are skipped while no listener is
 * set.
 */
package com.alrebex.ow.nativead

import android.view.View
import com.alrebex.RContext
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferOWNative
import com.alrebex.cache.database.repository.OWNativeRepository
import com.alrebex.cache.database.repository.OWSettingRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.ow.nativead.RXOWNativeEventListener
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.track.sendOWAdEvent
import com.alrebex.utils.TrackUtil

class OWRXNativeEventDispatcher(private val requestId: String) {

    /**
     * Stays null until setListener is called, so events that come earlier reach no one.
     */
    private var listener: RXOWNativeEventListener? = null

    fun setListener(listener: RXOWNativeEventListener) {
        this.listener = listener
    }

    fun notifyRenderStart(ad: OfferOWNative) {
    }

    /**
     * Order: the listener hears first, then the impression event and URL go out, then the cached
     * row keyed by uniqueId is deleted.
     */
    fun notifyAdShow(ad: OfferOWNative, adInfo: RXAdInfo) {
        listener?.onAdShow(adInfo)
        trackImpression(ad)
        deleteNative(ad)
    }

    fun openOfferWall(ad: OfferOWNative, adInfo: RXAdInfo) {
        // The offer wall opens on the activity held by RContext before the listener hears of the
        // click. The impression URL and append params are read from the offer as it stands at this
        // call.
        TCESZZCaller.instance.startOfferWall(
            RContext.getInstance().activity,
            OWConfig(
                RXSDK.appID,
                ad.unitId,
                16,
                ad.imageCrid,
                ad.offerWallImpressionUrl,
                ad.appendParams,
                OWSettingRepository.getSettingByUnitId()
            )
        )
        listener?.onAdClick(adInfo)
        trackClick(ad)
    }

    fun notifyAdClose(ad: OfferOWNative, adInfo: RXAdInfo) {
        listener?.onAdClose(adInfo)
    }

    fun notifyRenderFail(ad: OfferOWNative, adInfo: RXAdInfo, error: RXError) {
        listener?.onRenderFail(adInfo, error)
    }

    /**
     * Overload for callers that have only the ad info and no offer.
     */
    fun notifyRenderFail(adInfo: RXAdInfo, error: RXError) {
        listener?.onRenderFail(adInfo, error)
    }

    fun notifyRenderSuccess(ad: OfferOWNative, view: View) {
        listener?.onRenderSuccess(view)
    }

    /**
     * Each click sends both the SDK event and a hit on the unit's notice URL.
     */
    private fun trackClick(ad: OfferOWNative) {
        sendOWAdEvent("ow_unit_click", ad.unitId, ad.imageCrid)
        TrackUtil.trackUrl(ad.unitNoticeUrl)
    }

    private fun trackImpression(ad: OfferOWNative) {
        sendOWAdEvent("ow_unit_impression", ad.unitId, ad.imageCrid)
        TrackUtil.trackUrl(ad.unitImpressionUrl)
    }

    private fun deleteNative(ad: OfferOWNative) {
        OWNativeRepository.deleteNativeByUniqueId(ad.uniqueId)
    }
}
