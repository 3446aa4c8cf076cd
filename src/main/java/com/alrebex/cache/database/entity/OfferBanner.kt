/*
 * Banner offer row that adds the ad markup to the shared offer fields. When the "adm" key is
 * missing, getString throws and the exception is swallowed, so parseJson keeps the previous adm.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "rx_offer_banner")
data class OfferBanner(
    @ColumnInfo(name = "adm")
    var adm: String = ""
) : OfferBase() {

    /**
     * The cacheTime argument is in seconds: an offer cached 100 s ago, checked with 300, gives
     * 100000 < 300000 and is still valid.
     */
    fun isCacheValid(cacheTime: Long): Boolean {
        return System.currentTimeMillis() - this.cacheTime < (cacheTime * 1000)
    }

    fun isParamsValid(): Boolean {
        return adm.isNotEmpty() || (offerId.isNotEmpty() && image.isNotEmpty() && clickUrl.isNotEmpty())
    }

    override fun parseJson(offer: JSONObject) {
        try {
            this.adm = offer.getString("adm")
        } catch (e: JSONException) {
        }
    }

    override fun toString(): String {
        return "OfferBanner(adm=$adm)"
    }

}
