/*
 * Builds the parameter maps for offer-wall API requests and signs them. Each builder starts from
 * ParamsTool's common parameters, adds user_id and the fields its call needs, and most also add
 * fpid from TinsotSDK when one can be read. signParams runs last on a built map: it writes
 * send_time into that map and returns a separate map that holds only the MD5 sign computed over
 * the map's values.
 */
package com.alrebex.ow.tools

import com.alrebex.rcommonlib.ext.getMd5
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.ParamsTool
import com.tinsot.TinsotSDK

import java.util.TreeMap

object OWParamsBuilder {

    /**
     * 创建基础公共参数
     */
    private fun createCommonParams(userId: String) =
        ParamsTool.structureCommonParams().apply {
            // Shared base for builders that need nothing else before user_id; because user_id is
            // put after the common parameters, it replaces any user_id those already hold.
            put("user_id", userId)
        }

    fun buildPrizeParams(
        userId: String,
        prizeId: String,
        cCode: String
    ): MutableMap<String, Any> {
        val params = ParamsTool.structureCommonParams()
        params["user_id"] = userId
        params["prize_id"] = prizeId
        params["c_code"] = cCode

        // runCatching turns any exception from getRuId into an empty string, and an empty fpid
        // leaves the key out entirely rather than sending a blank value.
        val fpid = runCatching { TinsotSDK.getRuId() }.getOrDefault("")
        if (fpid.isNotEmpty()) {
            params["fpid"] = fpid
        }

        return params
    }

    fun buildUserParams(userId: String): MutableMap<String, Any> {
        val params = ParamsTool.structureCommonParams()
        params["user_id"] = userId

        return params
    }

    fun buildUserParamsWithFpid(userId: String): MutableMap<String, Any> {
        val params = ParamsTool.structureCommonParams()
        params["user_id"] = userId

        val fpid = runCatching { TinsotSDK.getRuId() }.getOrDefault("")
        if (fpid.isNotEmpty()) {
            params["fpid"] = fpid
        }

        return params
    }

    fun buildUserFpidParams(userId: String): MutableMap<String, Any> {
        val params = ParamsTool.structureCommonParams()
        params["user_id"] = userId

        val fpid = runCatching { TinsotSDK.getRuId() }.getOrDefault("")
        if (fpid.isNotEmpty()) {
            params["fpid"] = fpid
        }

        return params
    }

    fun buildOfferTaskParams(
        userId: String,
        offerId: String,
        taskId: Int
    ): MutableMap<String, Any> {
        return createCommonParams(userId).apply {
            put("offer_id", offerId)
            put("task_id", taskId)

            val fpid = runCatching { TinsotSDK.getRuId() }.getOrDefault("")
            if (fpid.isNotEmpty()) {
                put("fpid", fpid)
            }
        }
    }

    fun buildOrderStatusParams(
        userId: String,
        orderId: String,
        status: Int
    ): MutableMap<String, Any> {
        val params = ParamsTool.structureCommonParams()
        params["user_id"] = userId
        params["order_id"] = orderId
        params["status"] = status

        val fpid = runCatching { TinsotSDK.getRuId() }.getOrDefault("")
        if (fpid.isNotEmpty()) {
            params["fpid"] = fpid
        }

        return params
    }

    fun buildCallParams(
        userId: String,
        callId: Int,
        phone: String,
        cCode: String
    ): MutableMap<String, Any> {
        return createCommonParams(userId).apply {
            put("call_id", callId)
            put("p_num", phone)
            put("c_code", cCode)

            val fpid = runCatching { TinsotSDK.getRuId() }.getOrDefault("")
            if (fpid.isNotEmpty()) {
                put("fpid", fpid)
            }
        }
    }

    fun buildAdParams(
        unitId: String,
        userId: String,
        adType: Int,
        offset: Int,
        tPower: Boolean
    ): MutableMap<String, Any> {
        val params = createCommonParams(userId).apply {
            put("unit_id", unitId)
            put("offset", offset)
            put("ad_type", adType)
            // The flag is sent as a number: true becomes 2 and false becomes 1.
            put("t_power", if (tPower) 2 else 1)
        }


        val fpid = runCatching { TinsotSDK.getRuId() }.getOrDefault("")

        // The value is logged before the emptiness check, so an empty read is logged too.
        RXLogUtil.d("get ruid is $fpid")

        if (fpid.isNotEmpty()) {
            params["fpid"] = fpid
        }

        return params
    }

    fun buildOfferStepParams(
        userId: String,
        offerId: String,
        step: Int,
        taskId: Int
    ): MutableMap<String, Any> {
        return createCommonParams(userId).apply {
            put("offer_id", offerId)
            put("step", step)
            put("task_id", taskId)
            val fpid = runCatching { TinsotSDK.getRuId() }.getOrDefault("")
            if (fpid.isNotEmpty()) {
                put("fpid", fpid)
            }
        }
    }

    fun buildUnitOfferTaskParams(
        unitId: String,
        userId: String,
        offerId: String,
        taskId: Int
    ): MutableMap<String, Any> {
        // Unlike the other offer builders, this one adds no fpid.
        return createCommonParams(userId).apply {
            put("unit_id", unitId)
            put("offer_id", offerId)
            put("task_id", taskId)
        }
    }

    /**
     * 构建基础用户参数（仅 user_id）
     */
    fun buildUserBaseParams(userId: String): MutableMap<String, Any> {
        return createCommonParams(userId)
    }

    // ==================== 签名方法 ====================

    /**
     * 获取签名
     */
    fun signParams(params: MutableMap<String, Any>): Map<String, String> {
        // The time is in seconds since the epoch; it goes into the caller's map, so it is both
        // sent with the request and included among the signed values.
        val nowSendTime = System.currentTimeMillis() / 1000
        params["send_time"] = nowSendTime

        val nowSendParams = LinkedHashMap<String, String>()
        // TreeMap orders entries by key in natural String order, so the signature does not depend
        // on the order in which the caller inserted them.
        val sortedParams = TreeMap(params)

        val jsonStr = StringBuilder().apply {
            // Only values are joined, with no keys or separators; for example a=1, b=2 and
            // send_time=1000 give 121000.
            sortedParams.forEach { (_, value) ->
                append(value?.toString() ?: "")
            }
        }.toString()

        // The timestamp is appended again after the values, so the example above hashes 121000
        // followed by 1000, that is 1210001000.
        val sign = (jsonStr + nowSendTime).getMd5()
        nowSendParams["sign"] = sign

        // The returned map holds only the sign; send_time stays in the caller's map, which was
        // changed in place.
        return nowSendParams
    }
}
