/*
 * Builds a custom top-of-screen toast announcing a finished task or a reward. showTaskFinished and
 * showTaskReward both inflate the same layout and fill in the text and the host app's icon;
 * showTaskFinished with type 1 shows a level message instead of a reward. The view is displayed
 * only from VcIconTarget, after Glide has loaded the vc icon, which then posts the toast to the UI
 * thread; when vcIconUrl is null the view is built but never shown.
 */
package com.alrebex.ow.core.manager

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alrebex.ow.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.alrebex.rcommonlib.tools.ThreadPoolManage
import com.alrebex.rcommonlib.utils.AppUtil
import com.alrebex.rcommonlib.utils.DeviceUtil

object TaskNotifier {

    private fun showToast(notificationView: View) {
        // Uses the inflated layout as the toast's view, pinned to the top edge for the long
        // duration; it is reached only through showToastOnUiThread.
        Toast(notificationView.context).apply {
            setGravity(Gravity.TOP, 0, 0)
            view = notificationView
            duration = Toast.LENGTH_LONG
            show()
        }
    }

    fun showTaskFinished(context: Context, type: Int, reward: String,
                         rewardName: String?, vcIconUrl: String?, level: Int) {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent; the layout root must be a ViewGroup because the icon target
        // later casts it.
        val notificationView =
            inflater.inflate(R.layout.roulax_wall_layout_taskfinished_notification, null)
        // Type 1 announces a completed level; any other type shows the reward amount and name.
        if (type == 1) {
            val spannableString = SpannableString("Level $level")
            val colorSpan = ForegroundColorSpan(
                context.resources.getColor(
                    R.color.roulax_ow_level_completed_notification_color
                )
            )
            val levelStr = level.toString()
            // Example: level 12 gives "Level 12"; "12" is first found at index 6, so characters 6
            // to 8 get the completed colour. The prefix holds no digits or minus sign, so the
            // first match is always the number.
            val start = spannableString.indexOf(levelStr, 0)
            spannableString.setSpan(
                colorSpan, start, start + levelStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            notificationView.findViewById<TextView>(R.id.roulax_wall_tf_notification_reward)!!
                .text = spannableString
            notificationView.findViewById<TextView>(R.id.roulax_wall_tf_notification_reward_name)!!
                .text = context.getString(R.string.roulax_completed)
            notificationView.findViewById<ImageView>(R.id.roulax_wall_tf_notification_appicon)!!
                .setImageDrawable(AppUtil.getAppIcon(context))
        } else {
            notificationView.findViewById<TextView>(R.id.roulax_wall_tf_notification_reward)!!
                .text = "+$reward"
            notificationView.findViewById<TextView>(R.id.roulax_wall_tf_notification_reward_name)!!
                .text = rewardName ?: ""
            notificationView.findViewById<ImageView>(R.id.roulax_wall_tf_notification_appicon)!!
                .setImageDrawable(AppUtil.getAppIcon(context))
        }
        if (vcIconUrl != null) {
            // Rounded corners of 6 dp are converted to pixels for the current density; the target
            // shows the toast only once the image is ready, so a failed load shows nothing.
            Glide.with(context).load(vcIconUrl).apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        DeviceUtil.dp2px(
                            context, 6f
                        )
                    )
                )
            ).into(VcIconTarget(notificationView as ViewGroup))
        }
    }

    fun showTaskReward(
        context: Context,
        reward: String,
        rewardName: String?,
        vcIconUrl: String?
    ) {
        val inflater = LayoutInflater.from(context)
        val notificationView =
            inflater.inflate(R.layout.roulax_wall_layout_taskfinished_notification, null)
        notificationView.findViewById<TextView>(R.id.roulax_wall_tf_notification_reward)!!
            .text = "+$reward"
        notificationView.findViewById<TextView>(R.id.roulax_wall_tf_notification_reward_name)!!
            .text = rewardName ?: ""
        notificationView.findViewById<ImageView>(R.id.roulax_wall_tf_notification_appicon)!!
            .setImageDrawable(AppUtil.getAppIcon(context))
        if (vcIconUrl != null) {
            // Same loading path as showTaskFinished: the toast appears only after this icon loads.
            Glide.with(context).load(vcIconUrl).apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        DeviceUtil.dp2px(
                            context, 6f
                        )
                    )
                )
            ).into(VcIconTarget(notificationView as ViewGroup))
        }
    }

    private fun showToastOnUiThread(view: View) {
        // Toasts need a thread with a Looper, so display is routed through ThreadPoolManage's
        // UI-thread runner.
        ThreadPoolManage.runOnUiThread {
            showToast(view)
        }
    }

    class VcIconTarget(private val group: ViewGroup) : SimpleTarget<Drawable>() {
        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            // Places the loaded drawable in the layout's vc icon slot before the whole group is
            // shown as the toast.
            group.findViewById<ImageView>(R.id.roulax_wall_tf_notification_vcicon)!!
                .setImageDrawable(resource)
            TaskNotifier.showToastOnUiThread(group)
        }
    }
}
