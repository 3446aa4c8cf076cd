/*
 * Turns the devstate JSON reply into the device type and the my-apps risk settings.
 */
package com.alrebex.ow.core.bean

import org.json.JSONObject

/**
 * The device's risk state from devstate: deviceType ("1" illegal, "2" suspicious, "3" normal) and
 * what my-apps does for each type (risk_my_app).
 */
class RiskBean(
    var deviceType: String = "",
    var riskMyApp: RiskMyApp = RiskMyApp()
) {
    class RiskMyApp(
        var status: Int = 0,
        var typeNormal: Int = 0,
        var typeSuspicious: Int = 0,
        var typeIllegal: Int = 0
    )

    companion object {
        @JvmStatic
        fun parseFromJson(json: JSONObject): RiskBean {
            // If risk_my_app is missing, every RiskMyApp field stays 0 and parsing does not fail.
            val app = json.optJSONObject("risk_my_app")
            // optString and optInt do not throw on missing keys, so a partial reply still yields a
            // bean.
            return RiskBean(
                json.optString("d_stat"),
                RiskMyApp(
                    app?.optInt("status") ?: 0,
                    app?.optInt("type_normal") ?: 0,
                    app?.optInt("type_suspicious") ?: 0,
                    app?.optInt("type_illegal") ?: 0
                )
            )
        }
    }
}
