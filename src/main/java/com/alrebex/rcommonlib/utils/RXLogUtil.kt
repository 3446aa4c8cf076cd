/*
 * Logs null messages as the text null, since android.util.Log rejects a null message; the tag
 * defaults to TAG.
 */
package com.alrebex.rcommonlib.utils

import android.util.Log
import com.alrebex.Const

/** SDK log: debug lines only when Const.LOG_CONFIG.debug is on, errors always. */
object RXLogUtil {
    private const val TAG = "Roulax"

    @JvmStatic
    @JvmOverloads
    fun d(msg: String?, tag: String = TAG) {
        if (Const.LOG_CONFIG.debug) Log.d(tag, msg ?: "null")
    }

    @JvmStatic
    @JvmOverloads
    fun e(msg: String?, tag: String = TAG) {
        Log.e(tag, msg ?: "null")
    }
}
