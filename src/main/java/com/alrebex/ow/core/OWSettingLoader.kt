/*
 * Supplies the offer-wall setting through one shared loader. loadSetting fails at once if the SDK
 * is not initialized. Otherwise it asks for the risk status, returns a cached setting if one
 * exists, or sends a GET whose listener parses the reply. A parsed setting is cached before the
 * callback fires, so later loads skip the network.
 */
package com.alrebex.ow.core

import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OWSetting
import com.alrebex.cache.database.repository.OWSettingRepository
import com.alrebex.http.RHttpHelper
import com.alrebex.ow.core.manager.RiskStatusManager
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.ParamsTool
import org.json.JSONObject

class OWSettingLoader private constructor() {

    interface LoadCallback {
        fun onLoadSuccess(setting: OWSetting)
        fun onLoadFailed()
    }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OWSettingLoader() }
        val instance: OWSettingLoader
            get() = lazyInstance.value

    }

    fun loadSetting(unitId: String, callback: LoadCallback? = null) {
        if (!RXSDK.isInitialized()) {
            RXLogUtil.d("sdk has not been inited, offer wall setting loaded failed")
            callback?.onLoadFailed()
            return
        }

        // The risk status is requested on every initialized load, including loads answered from
        // cache.
        RiskStatusManager.requestRiskStatus()

        // The lookup takes no unitId, so whatever setting is stored is returned for any unit.
        val setting = OWSettingRepository.getSettingByUnitId()
        if (setting != null) {
            callback?.onLoadSuccess(setting)
            return
        }

        // from api
        RHttpHelper.getRequest(
            "https://owsdk-setting.offerwall.example/unit/v1",
            ParamsTool.structureUnitParams(unitId),
            SettingResponseListener(unitId, callback)
        )
    }

    private class SettingResponseListener(
        private val unitId: String,
        private val callback: LoadCallback?
    ) : RCustomResponseListener<String>() {
        override fun onRequestSucceed(what: Int, response: Response<String>?) {
            // The flag stays true unless a callback ran below; with a null callback it stays true
            // and only triggers the log.
            var failed = true
            if (response != null) {
                try {
                    val jsonObj = JSONObject(response.get())
                    // A missing status counts as 2, the failure value; the early return skips the
                    // final check, so the callback fires once.
                    val status = jsonObj.optInt("status", 2)
                    if (status == 2) {
                        RXLogUtil.e("load ow setting failed: $status")
                        callback?.onLoadFailed()
                        return
                    }
                    val data = jsonObj.optJSONObject("data")

                    // If parsing gives null, failed stays true and the block at the end reports
                    // failure.
                    val setting = OWSetting.fromJson("-1", data)
                    if (setting != null) {
                        RXLogUtil.d("load ow setting success, save to cache, unitId: $unitId")
                        // save to cache
                        OWSettingRepository.updateOrAddOWSetting(setting)
                        if (callback != null) {
                            callback.onLoadSuccess(setting)
                            failed = false
                        }
                    }
                } catch (e: Exception) {
                    // Any parse error, including a body that is not JSON, reports failure here and
                    // clears the flag so it is not reported twice.
                    RXLogUtil.d("get ow setting failed: response get result failed, unitId: $unitId")
                    if (callback != null) {
                        callback.onLoadFailed()
                        failed = false
                    }
                }
            }
            if (failed) {
                RXLogUtil.d("get ow setting failed: response is null, unitId: $unitId")
                callback?.onLoadFailed()
            }
        }

        /**
         * Transport failures and code errors both report failure without logging.
         */
        override fun onRequestFailed(what: Int, response: Response<String>?) {
            callback?.onLoadFailed()
        }

        override fun onCodeError(what: Int, response: Response<String>?) {
            callback?.onLoadFailed()
        }
    }
}
