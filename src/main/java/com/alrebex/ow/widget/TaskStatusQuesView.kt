/*
 * Inflates an overlay and places its status text box above or below a vertical anchor, depending
 * on which half of the screen the anchor lies in. The text is picked from status. Any touch on the
 * background view removes the whole overlay from its parent.
 */
package com.alrebex.ow.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alrebex.ow.R
import com.alrebex.rcommonlib.ext.dip2px
import com.alrebex.rcommonlib.utils.RXLogUtil

@SuppressLint("ClickableViewAccessibility", "ViewConstructor")
class TaskStatusQuesView(ctx: Context, anchorY: Int, status: Int) :
    ConstraintLayout(ctx) {

    init {
        View.inflate(ctx, R.layout.roulax_wall_layout_task_status_ques, this)


        val content = requireViewById<TextView>(R.id.roulax_wall_task_status_ques_content)

        val margin = ctx.dip2px(12f)

        val height = resources.displayMetrics.heightPixels
        // Example: for screen height 2000 and anchorY 1200, 1000 < 1200 is true, so the box sits
        // above the anchor with the downward background.
        val isTop = height / 2 < anchorY

        RXLogUtil.d("is top $isTop, $anchorY")

        if (isTop) {
            content.setBackgroundResource(R.drawable.roulax_wall_img_bg_task_status_down)

            // Posted because content.height is still 0 before layout. Once measured, the box's
            // bottom edge lands 12dp above the anchor.
            content.post {
                content.y = (anchorY - content.height - margin).toFloat()
            }

        } else {
            content.y = anchorY + margin.toFloat()
        }


        // Clicks on the content itself do nothing
        content.setOnClickListener { }

        // Status 2 selects the available text; every other value shows the pending text.
        content.text = if (status == 2) resources.getString(R.string.roulax_content_available) else resources.getString(R.string.roulax_content_pending)

        val bgView = requireViewById<View>(R.id.roulax_wall_task_status_ques_bg)

        // Returning true consumes each touch. Later touches are harmless because dismiss checks
        // parent for null.
        bgView.setOnTouchListener { _, _ ->
            RXLogUtil.d("task status view on touch")
            dismiss()
            true
        }


    }

    private fun dismiss() {
        //1. 获得父控件
        //2. 父控件移除自身

        try {
            if (parent != null) {
                val parent = parent as ViewGroup
                parent.removeView(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
