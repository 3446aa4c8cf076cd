/*
 * Adds a thin stroke, in the color ThemeColorManager returns for index 0, to this LinearLayout's
 * GradientDrawable background; it is applied once, at construction, and only when that color is
 * non-null.
 */
package com.alrebex.ow.widget.theme

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.alrebex.ow.core.manager.ThemeColorManager
import com.alrebex.rcommonlib.utils.DeviceUtil

class OWThemeLinearLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attributeSet, defStyle) {
    init {
        val strokeColor = ThemeColorManager.getColor(0)
        strokeColor?.let {
            // A null background or any background that is not a GradientDrawable is left
            // unchanged, and a background set after construction never gets the stroke.
            background.let { drawable ->
                if (drawable is GradientDrawable) {
                    drawable.setStroke(DeviceUtil.dp2px(context, 0.5f), it.toInt())
                }
            }
        }
    }
}
