/*
 * Keeps the device's risk state fetched from a device-state endpoint and answers queries about it.
 * requestRiskStatus sends an async GET with the advertising id, a fingerprint id and the app id;
 * on success refreshFromResponse replaces the status codes and the RiskBean, while failures leave
 * the previous state. Until a response arrives, queries read a default RiskBean and
 * buildStatusParams returns an empty map.
 */
package com.alrebex.ow.core.manager

import com.alrebex.RContext
import com.alrebex.RXSDK
import com.alrebex.http.RHttpHelper
import com.alrebex.ow.core.bean.RiskBean
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.utils.DeviceUtil
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.tinsot.TinsotSDK
import org.json.JSONObject

object RiskStatusManager {

    const val STATUS_NORMAL = "3"
    const val STATUS_SUSPICIOUS = "2"
    const val STATUS_ILLEGAL = "1"

    private const val devStateUrl: String = "https://sdk.example/devstate"

    private var statusCode: String = ""
    private var deviceCode: String = ""
    private var riskBean: RiskBean = RiskBean()

    fun getDeviceType(): String {
        return riskBean.deviceType
    }

    fun getRiskBean(): RiskBean {
        return riskBean
    }

    fun getRiskTypeCount(): Int {
        // Picks the riskMyApp count that matches deviceType; for example deviceType "2" gives
        // typeSuspicious, and an unknown or empty type falls back to typeNormal.
        val riskBean = riskBean
        return when (riskBean.deviceType) {
            STATUS_NORMAL ->
                riskBean.riskMyApp.typeNormal
            STATUS_SUSPICIOUS ->
                riskBean.riskMyApp.typeSuspicious
            STATUS_ILLEGAL ->
                riskBean.riskMyApp.typeIllegal
            else ->
                riskBean.riskMyApp.typeNormal
        }
    }

    /**
     * 判断用户是可疑行为
     */
    fun isSuspiciousRisk(): Boolean {
        return isStatusActive() && getRiskTypeCount() == 2
    }

    /**
     * 根据状态码判断设备状态, 当前可疑行为开启
     */
    fun isStatusActive(): Boolean {
        return riskBean.riskMyApp.status == 1
    }

    /**
     * 调用风控接口
     */
    fun requestRiskStatus() {
        var fpid = ""
        // Any error from the fingerprint SDK is swallowed and the id is then sent as an empty
        // string.
        try {
            fpid = TinsotSDK.getRuId()
        } catch (e: Throwable) {

        }

        RHttpHelper.getRequest(
            AreaDomainManager.INSTANCE.rewriteUrl(devStateUrl),
            mapOf(
                "adid" to DeviceUtil.getGaid(RContext.getInstance().context),
                "fpid" to fpid,
                "appid" to (RXSDK.appID ?: "")
            ),
            object : RCustomResponseListener<String>() {
                // Failed and error responses are ignored, so the last successfully parsed state
                // stays in place.
                override fun onRequestFailed(what: Int, response: Response<String>?) {

                }

                override fun onRequestSucceed(what: Int, response: Response<String>?) {
                    response?.get()?.let {
                        refreshFromResponse(it)
                    }
                }

                override fun onCodeError(what: Int, response: Response<String>?) {

                }
            })
    }

    /**
     * 根据接口返回的json数据覆盖riskBean和code
     */
    private fun refreshFromResponse(json: String) {
        // A malformed body throws in the JSONObject constructor before any field changes, and the
        // error is only printed.
        try {
            val jsonObj = JSONObject(json)
            // Fields change only when the reply holds a data object; optString gives an empty
            // string for a missing key, which buildStatusParams then omits.
            jsonObj.optJSONObject("data")?.let {
                statusCode = it.optString("u_stat_list")
                deviceCode = it.optString("d_stat")
                riskBean = RiskBean.parseFromJson(it)
            }
            RXLogUtil.d("refresh tinsot code statusCode=${statusCode}, deviceCode=${deviceCode}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun buildStatusParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        // Example: statusCode "a" with an empty deviceCode yields a map holding only status_code.
        if (statusCode.isNotEmpty()) {
            params["status_code"] = statusCode
        }
        if (deviceCode.isNotEmpty()) {
            params["device_code"] = deviceCode
        }
        return params
    }
}
