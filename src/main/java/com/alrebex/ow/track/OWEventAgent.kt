/*
 * Collects event attributes into an insertion-ordered map and sends them through RXEvent under the
 * given event name. Both overloads add the unit ids only when non-empty, then the SDK device id
 * and RiskStatusManager's status params. Because putAll runs last, those status params overwrite
 * any earlier key with the same name.
 */
package com.alrebex.ow.track

import android.text.TextUtils
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.core.manager.RiskStatusManager
import com.alrebex.track.RXEvent
import com.tinsot.TinsotSDK
import java.util.LinkedHashMap

fun sendOWAdEvent(eventName: String, unitId: String?, unitResourceId: String? = null) {
    RXEvent.instance.sendEvent(eventName, LinkedHashMap<String, Any?>().apply {
        if (!TextUtils.isEmpty(unitId)) put("unit_id", unitId)
        if (!TextUtils.isEmpty(unitResourceId)) put("unit_resource_id", unitResourceId)
        // If reading the SDK device id throws, the event is still sent, just without tinsot_ruid.
        try {
            put("tinsot_ruid", TinsotSDK.getRuId())
        } catch (ignored: Throwable) {
        }
        // 塞入风控状态参数
        putAll(RiskStatusManager.buildStatusParams())
    })
}

fun sendOWAdEvent(
    eventName: String,
    unitId: String?,
    unitResourceId: String?,
    params: Map<String, Any?>
) {
    RXEvent.instance.sendEvent(eventName, LinkedHashMap<String, Any?>().apply {
        if (!TextUtils.isEmpty(unitId)) put("unit_id", unitId)
        if (!TextUtils.isEmpty(unitResourceId)) put("unit_resource_id", unitResourceId)
        // Caller params are added after the unit ids, so a params entry named unit_id or
        // unit_resource_id replaces them.
        params.keys.forEach {
            put(it, params[it])
        }
        // The assignment inside let yields Unit, not null, so the fallback of 2 applies only when
        // owSetting itself is null.
        TCESZZCaller.instance.owSetting?.let {
            this["app_incentive"] = it.prizeShow
        }?:put("app_incentive", 2)
        // 塞入 Tinsot 设备ID
        try {
            put("tinsot_ruid", TinsotSDK.getRuId())
        } catch (ignored: Throwable) {
        }
        // 塞入风控状态参数
        putAll(RiskStatusManager.buildStatusParams())
    })
}
