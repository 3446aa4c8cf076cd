/*
 * Kotlin shortcuts: dp to whole pixels (10dp at density 2.625 gives 26) and a string's MD5 via
 * Encryption.
 */
package com.alrebex.rcommonlib.ext

import android.content.Context
import com.alrebex.rcommonlib.nohttp.tools.Encryption

fun Context.dip2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun String.getMd5(): String = Encryption.getMD5ForString(this)
