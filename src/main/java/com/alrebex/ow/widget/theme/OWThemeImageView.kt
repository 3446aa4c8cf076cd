/*
 * Applies the theme colour of slot 0 as a colour filter once, at construction, so a colour loaded
 * afterwards does not reach views already built.
 */
package com.alrebex.ow.widget.theme

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.alrebex.ow.core.manager.ThemeColorManager

/**
 * ImageView tinted with the theme colour of slot 0, as OWThemeLinearLayout strokes with it. It
 * stays untinted when no colour is loaded.
 */
class OWThemeImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : ImageView(context, attributeSet, defStyle) {
    init {
        ThemeColorManager.getColor(0)?.let { setColorFilter(it) }
    }
}
