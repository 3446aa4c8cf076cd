/*
 * Base of the cached offer entities: the shared columns and the JSON fields that fill them.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import org.json.JSONObject

/** Columns every cached offer has. cacheTime is when it was stored, in milliseconds. */
open class OfferBase {
    @ColumnInfo(name = "offer_id")
    var offerId: String = ""

    @ColumnInfo(name = "image")
    var image: String = ""

    @ColumnInfo(name = "click_url")
    var clickUrl: String = ""

    /**
     * Set to the time the object is constructed.
     */
    @ColumnInfo(name = "cache_time")
    var cacheTime: Long = System.currentTimeMillis()

    open fun parseJson(offer: JSONObject) {
        // Each optString falls back to the current value, so a key missing from the JSON leaves
        // its field unchanged.
        offerId = offer.optString("id", offerId)
        image = offer.optString("image", image)
        clickUrl = offer.optString("click_url", clickUrl)
    }
}
