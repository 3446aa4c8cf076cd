/*
 * Builds each request's parameters as a fresh insertion-ordered map, so callers may add to or
 * overwrite it; the unit and ad variants extend the common map.
 */
package com.alrebex.tools

import android.os.Build
import com.alrebex.RContext
import com.alrebex.RXSDK
import com.alrebex.rcommonlib.utils.DeviceUtil
import java.util.Locale

/** The parameters every SDK request carries, and those of unit and ad requests. */
object ParamsTool {
    const val SDK_VERSION = "1.0.0"

    @JvmStatic
    fun structureCommonParams(): MutableMap<String, Any> {
        val context = RContext.getInstance().context
        val params = LinkedHashMap<String, Any>()
        // A null app id is sent as an empty string.
        params["appid"] = RXSDK.appID ?: ""
        params["sdk_version"] = SDK_VERSION
        params["os"] = "android"
        params["os_version"] = Build.VERSION.RELEASE ?: ""
        params["model"] = Build.MODEL ?: ""
        params["language"] = Locale.getDefault().language
        // gdpr is sent as 1 or 0, not as a boolean.
        params["gdpr"] = if (RXSDK.gdprAuth) 1 else 0
        // Without an app context, package_name and adid are left out.
        if (context != null) {
            params["package_name"] = context.packageName
            params["adid"] = DeviceUtil.getGaid(context)
        }
        // Milliseconds, taken when the map is built.
        params["ts"] = System.currentTimeMillis()
        return params
    }

    @JvmStatic
    fun structureUnitParams(unitId: String): MutableMap<String, Any> =
        structureCommonParams().apply { put("unit_id", unitId) }

    @JvmStatic
    fun structureAdRequestParams(adType: Int, unitId: String, userId: String): MutableMap<String, Any> =
        structureUnitParams(unitId).apply {
            put("ad_type", adType)
            put("user_id", userId)
            put("uid", RXSDK.RXUid)
        }
}
