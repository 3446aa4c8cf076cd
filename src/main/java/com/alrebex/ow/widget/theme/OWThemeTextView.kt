/*
 * Reads two optional integer attributes from the layout and passes them as slot ids to
 * ThemeColorManager, one to colour the background drawable and one to pick the text colour.
 * Theming runs once, only in the constructors that receive attributes; the single-argument
 * constructor used from code skips it entirely.
 */
package com.alrebex.ow.widget.theme

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.alrebex.ow.core.manager.ThemeColorManager
import games.puzzlepanda.play.R

/**
 * TextView whose background and text take the theme colours of the slots named by owBackground
 * and owText (ThemeColorManager module ids). Without either attribute, or before the colours
 * load, it is a plain TextView.
 */
open class OWThemeTextView : TextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyTheme(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyTheme(context, attrs)
    }

    private fun applyTheme(context: Context, attrs: AttributeSet) {
        // The app's generated styleable: the given com.alrebex.ow.R numbers of the attr type
        // cannot be pinned under aapt v1.
        val array = context.obtainStyledAttributes(attrs, R.styleable.OWThemeTextView)
        try {
            // hasValue guards both reads, so the -1 fallback is never passed on, and an absent
            // attribute leaves that part of the view untouched.
            if (array.hasValue(R.styleable.OWThemeTextView_owBackground)) {
                ThemeColorManager.applyColor(background, array.getInt(R.styleable.OWThemeTextView_owBackground, -1))
            }
            if (array.hasValue(R.styleable.OWThemeTextView_owText)) {
                ThemeColorManager.getColor(array.getInt(R.styleable.OWThemeTextView_owText, -1))?.let { setTextColor(it) }
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if theming throws.
            array.recycle()
        }
    }
}
