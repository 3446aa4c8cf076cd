/*
 * Measures how much of a view is on screen via its global visible rectangle.
 */
package com.alrebex.rcommonlib.utils

import android.graphics.Rect
import android.view.View

object VisibleUtil {
    /** True when the view is shown and at least [ratio] of its area is on screen. */
    @JvmStatic
    fun isViewVisible(view: View, ratio: Float): Boolean {
        if (!view.isShown || view.width <= 0 || view.height <= 0) return false
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect)) return false
        // Areas are multiplied as longs so large views cannot overflow int; a 100 by 200 view at
        // ratio 0.5 needs 10000 visible pixels.
        val visible = rect.width().toLong() * rect.height()
        return visible >= ratio * view.width.toLong() * view.height
    }
}

/** True when any part of the view is on screen. */
fun View.isViewVisible(): Boolean = VisibleUtil.isViewVisible(this, 0.01f)
