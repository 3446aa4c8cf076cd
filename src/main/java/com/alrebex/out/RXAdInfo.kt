/*
 * Carries an ad unit id with its price and renders both as JSON.
 */
package com.alrebex.out

import com.alrebex.Const
import org.json.JSONException
import org.json.JSONObject

data class RXAdInfo(
    val unitId: String,
    var price: Double = 0.0
) {
    fun getAdInfoString(): String {
        val obj = JSONObject()
        try {
            obj.put("unit_id", unitId)
            // org.json rejects NaN or infinite doubles, which leaves only unit_id in the output.
            obj.put("price", price)
        } catch (e: JSONException) {
            if (Const.LOG_CONFIG.onlineDebug) {
                e.printStackTrace()
            }
        }
        return obj.toString()
    }
}
