/*
 * Loads an offer-wall ad for one unit. load() reports a render event and fetches the unit's
 * setting. requestFromServer() sends a GET built from the ad type, unit id and user id. The
 * outcome of both paths goes to the abstract onRequestSuccess or onRequestFail callbacks, tagged
 * with the caller's what value.
 */
package com.alrebex.ow.core.base

import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OWSetting
import com.alrebex.core.AdStrategyController
import com.alrebex.http.RHttpHelper
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.core.manager.ThemeColorManager
import com.alrebex.ow.core.OWSettingLoader.LoadCallback
import com.alrebex.ow.core.OWSettingLoader
import com.alrebex.ow.track.sendOWAdEvent
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.nohttp.tools.Encryption
import com.alrebex.tools.ParamsTool
import org.json.JSONException
import org.json.JSONObject

abstract class BaseOWLoadController(unitId: String) : AdStrategyController(unitId) {

    private val owUnitId = unitId

    open fun load() {
        sendOWAdEvent("ow_unit_render", owUnitId)
        OWSettingLoader.instance.loadSetting(owUnitId, object : LoadCallback {
            override fun onLoadSuccess(setting: OWSetting) {
                onOWSettingLoadSuccess()
                ThemeColorManager.updateColors(setting.moduleColor)
            }

            override fun onLoadFailed() {
                // A setting failure is reported with an empty what, the same as
                // requestFromServer's default.
                onRequestFail("", RXError.OW_REQUEST_FAILED)
            }
        })
    }

    fun generateRequestId(): String {
        // Hashes RXUid, an underscore and the current epoch milliseconds, so two calls in the same
        // millisecond give the same id.
        return Encryption.getMD5ForString(RXSDK.RXUid + "_" + System.currentTimeMillis())
    }

    fun requestFromServer(what: String = "") {
        val uid = TCESZZCaller.instance.userId
        val params = ParamsTool.structureAdRequestParams(getAdType(), owUnitId, uid)
        val rUrl = "https://owsdk-tracking.example/request"
        RHttpHelper.getRequest(rUrl, params, object : RCustomResponseListener<String>() {
            override fun onCodeError(code: Int, response: Response<String>?) {
                onRequestFail(what, RXError(code, response?.get()))
            }

            override fun onRequestFailed(code: Int, response: Response<String>?) {
                onRequestFail(what, RXError(code, response?.get()))
            }

            override fun onRequestSucceed(code: Int, response: Response<String>?) {
                // A null response here fires neither callback. An HTTP 204 means no fill and is
                // reported as NOT_BID.
                response?.let {
                    if (it.responseCode() == 204) {
                        onRequestFail(what, RXError.NOT_BID)
                    } else {
                        handleResponse(what, it.get())
                    }
                }
            }
        })
    }

    abstract fun onOWSettingLoadSuccess()

    /**
     * Status 1 with a non-empty data object succeeds, status 1 with {} gives NOT_BID, and status 1
     * with no data gives RXError(1, msg). Any other status gives the status as text, e.g.
     * {"status":0} gives ("0", "unknown"), and a missing status becomes -9999. A body that isn't
     * JSON, or a JSONException thrown by onRequestSuccess, becomes SERVE_ERROR.
     */
    private fun handleResponse(what: String, response: String) {
        try {
            val jsonObject = JSONObject(response)
            val bs = jsonObject.optInt("status", -9999)
            val msg = jsonObject.optString("msg", "unknown")
            // status 1 means success, 1006 signals an app id mismatch
            if (bs == 1) {
                jsonObject.optJSONObject("data")?.apply {
                    if (length() > 0) {
                        onRequestSuccess(what, toString())
                    } else {
                        onRequestFail(what, RXError.NOT_BID)
                    }
                } ?: onRequestFail(what, RXError(bs, msg))
            } else if (bs == 1006) {
                onRequestFail(what, RXError.APP_ID_NOT_MATCH)
            } else {
                onRequestFail(what, RXError(bs.toString(), msg))
            }
        } catch (e: JSONException) {
            onRequestFail(what, RXError.SERVE_ERROR)
        }
    }

    abstract fun onRequestFail(what: String, error: RXError)

    @Throws(JSONException::class)
    abstract fun onRequestSuccess(what: String, data: String)
}
