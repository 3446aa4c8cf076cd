/*
 * Resolves layout and color ids by name at run time; getIdentifier returns 0 when no resource of
 * that name exists.
 */
package com.alrebex.rcommonlib.utils

import android.content.Context

/** Looks resources up by name in the host app's package. */
object ResourceUtil {
    @JvmStatic
    fun getLayoutId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "layout", context.packageName)

    @JvmStatic
    fun getColorId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "color", context.packageName)
}
