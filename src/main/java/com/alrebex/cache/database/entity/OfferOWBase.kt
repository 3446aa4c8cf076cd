/*
 * Adds the offer-wall unit and tracking columns to the shared offer fields, and checks whether an
 * offer can be shown and is still fresh. isCacheValid takes a lifetime in seconds, while the field
 * of the same name is a millisecond timestamp. With 1800, an offer stored 600,000 ms ago is fresh,
 * and one stored 1,800,000 ms ago is not.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import org.json.JSONObject

/** An offer-wall entry offer (native or icon) as the ad request returns it. */
open class OfferOWBase : OfferBase() {
    @ColumnInfo(name = "unit_id")
    var unitId: String = ""

    @ColumnInfo(name = "request_id")
    var requestId: String = ""

    @ColumnInfo(name = "ow_impression_url")
    var offerWallImpressionUrl: String = ""

    @ColumnInfo(name = "append_params")
    var appendParams: String = ""

    @ColumnInfo(name = "image_url")
    var imageUrl: String = ""

    @ColumnInfo(name = "image_crid")
    var imageCrid: String = ""

    @ColumnInfo(name = "unit_notice_url")
    var unitNoticeUrl: String = ""

    @ColumnInfo(name = "unit_impression_url")
    var unitImpressionUrl: String = ""

    open fun parseJson(unitId: String, offer: JSONObject) {
        // Base fields come first; the JSON's image feeds both image and imageUrl.
        parseJson(offer)
        // The unit comes from the caller, never from the JSON.
        this.unitId = unitId
        imageUrl = offer.optString("image", imageUrl)
        imageCrid = offer.optString("crid", imageCrid)
        offerWallImpressionUrl = offer.optString("ow_impression_url", offerWallImpressionUrl)
        appendParams = offer.optString("append_params", appendParams)
        unitNoticeUrl = offer.optString("notice_url", unitNoticeUrl)
        unitImpressionUrl = offer.optString("impression_url", unitImpressionUrl)
    }

    /** An offer needs its unit and a picture to be shown. */
    fun isParamsValid(): Boolean = unitId.isNotEmpty() && imageUrl.isNotEmpty()

    /** cacheTime is in seconds. */
    fun isCacheValid(cacheTime: Long): Boolean =
        System.currentTimeMillis() - this.cacheTime < cacheTime * 1000
}
