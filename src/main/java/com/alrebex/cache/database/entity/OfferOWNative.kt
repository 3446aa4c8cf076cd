/*
 * Cached offer-wall native offer, keyed by a unique id that parseJson never sets, leaving it for
 * the caller to fill.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONObject

@Entity(tableName = "rx_offer_ow_native")
class OfferOWNative(
    @PrimaryKey
    @ColumnInfo(name = "unique_id")
    var uniqueId: String = ""
) : OfferOWBase() {

    @ColumnInfo(name = "ow_template")
    var offerWallTemplate: String = ""

    override fun parseJson(unitId: String, offer: JSONObject) {
        super.parseJson(unitId, offer)
        // Read after the base fields, under the JSON key template.
        offerWallTemplate = offer.optString("template", offerWallTemplate)
    }
}
