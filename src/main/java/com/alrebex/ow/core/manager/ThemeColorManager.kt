/*
 * Keeps two theme colors parsed from a JSON string and paints GradientDrawables with them, picked
 * by module index.
 */
package com.alrebex.ow.core.manager

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.alrebex.rcommonlib.utils.RXLogUtil
import org.json.JSONObject

object ThemeColorManager {

    /**
     * Index 0 holds module1 and index 1 holds module2. The list stays empty until updateColors
     * parses something.
     */
    private val colorList: MutableList<Int> = mutableListOf()

    fun updateColors(data: String) {
        RXLogUtil.d("set color $data")
        try {
            // An empty string returns before clear, so the earlier colors stay in place.
            if (data.isEmpty()) return
            colorList.clear()
            val obj = JSONObject(data)
            val module1Color = obj.optString("module1")
            val module2Color = obj.optString("module2")
            colorList.add(Color.parseColor(module1Color))
            // If module1 parses but module2 throws, the list keeps one color and index 1 returns
            // null.
            colorList.add(Color.parseColor(module2Color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun applyColor(drawable: Drawable?, moduleId: Int) {
        getColor(moduleId)?.let { color ->
            try {
                // Drawables of any other type are left unchanged.
                when (drawable) {
                    is GradientDrawable -> {
                        drawable.setColor(color)
                    }
                }
            }  catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getColor(moduleId: Int): Int? {
        val index = moduleId
        // Example: with two colors stored, moduleId 1 returns the module2 color, while 2 or -1
        // returns null.
        if (index < 0 || index > colorList.size - 1) return null
        return colorList[index]
    }
}
