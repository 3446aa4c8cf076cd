/*
 * Holds a SpannableString that chained calls style in place, then shows it as the view's text. The
 * order is setContent, then any setBoldContent or changeSizeContent calls, then build. Without
 * content, each step logs an error and returns unchanged. Spans accumulate on the same string
 * until setContent replaces it.
 */
package com.alrebex.ow.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import com.alrebex.ow.widget.theme.OWThemeTextView
import com.alrebex.rcommonlib.utils.DeviceUtil
import com.alrebex.rcommonlib.utils.RXLogUtil

class CustomStyleTextView : OWThemeTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Stays null until setContent runs; every styling call and build checks it first.
     */
    private var spannableContent: SpannableString? = null


    private fun checkContent(): Boolean {
        if (null == spannableContent) {
            RXLogUtil.e("Use AwardTextView, please setContent first!!!")
            return false
        }
        return true
    }

    /**
     * LinkMovementMethod lets any clickable spans in the content respond to taps.
     */
    fun build() {
        if (!checkContent()) {
            return
        }
        text = spannableContent
        movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Only the first occurrence of sizeContent gets the sizeSp span. Example: for "Get 100 coins"
     * and "100", start is 4 and end is 7. With resizeRest, ranges 0..4 and 7..13 get restSizeSp.
     * restSizeSp has no default, so callers that keep the default resizeRest must pass restSizeSp
     * by name.
     */
    fun changeSizeContent(sizeContent: String, sizeSp: Int, resizeRest: Boolean = true, restSizeSp: Int): CustomStyleTextView {
        if (!checkContent()) {
            return this
        }
        if (!spannableContent!!.contains(sizeContent)) {
            return this
        }
        val contentSize = DeviceUtil.sp2px(context, sizeSp)
        val sizeSpan1 = AbsoluteSizeSpan(contentSize)
        val start = spannableContent!!.indexOf(sizeContent)
        val end = start + sizeContent.length
        spannableContent!!.setSpan(sizeSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (resizeRest) {
            val restSize = DeviceUtil.sp2px(context, restSizeSp)
            // Skipped when the match sits at index 0, since the leading range would be empty.
            if (start > 0) {
                spannableContent!!.setSpan(FontSizeSpan(restSize.toFloat()), 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // Likewise skipped when the match runs to the end of the text.
            if (end < spannableContent!!.length) {
                val restSpan = FontSizeSpan(restSize.toFloat())
                spannableContent!!.setSpan(restSpan, end, spannableContent!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return this
    }


    /**
     * Bolds only the first occurrence; a substring that is not found leaves the content as it is.
     */
    fun setBoldContent(boldContent: String): CustomStyleTextView {
        if (!checkContent()) {
            return this
        }
        if (!spannableContent!!.contains(boldContent)) {
            return this
        }
        val styleSpan1 = StyleSpan(Typeface.BOLD)
        val start = spannableContent!!.indexOf(boldContent)
        val end = start + boldContent.length
        spannableContent!!.setSpan(styleSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }


    fun setContent(content: String): CustomStyleTextView {
        spannableContent = SpannableString(content)
        return this
    }

}
