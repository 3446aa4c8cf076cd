/*
 * Maps integer layout and end-card ids to screen behavior: the orientation an activity should be
 * locked to, whether a layout counts as inter-video or fullscreen, and where a close button sits
 * and when it appears. The id tables are lazy read-only lists. The rotate methods request a new
 * orientation only when the current configuration differs from the table the id falls in.
 */
package com.alrebex.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.entity.Setting

internal object LocationUtil {

    private fun makeViewVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    private val portraitEndCardIds: List<Int> by lazy {
        listOf(101, 102, 103, 104, 105, 109, 110)
    }

    private val landscapeEndCardIds: List<Int> by lazy {
        listOf(106, 107, 108)
    }

    fun isFullscreen(id: Int, link: String?): Boolean {
        if (isInterVideo(id, link)) return true
        // For example, with a non-empty link, 10009 is not inter-video and is in fullscreenIds, so
        // this returns true. With a null or empty link it returns true.
        return fullscreenIds.contains(id)
    }

    /**
     * 10001 and 10002 are inter-video whatever the link is; the secondary ids count only when link
     * is null or empty. Example: id 0 with link "" gives true, while id 0 with a non-empty link
     * gives false. Id 10003 is never inter-video.
     */
    fun isInterVideo(id: Int, link: String?): Boolean {
        if (interVideoPrimaryIds.contains(id)) return true
        if (interVideoSecondaryIds.contains(id)) {
            return link.isNullOrEmpty()
        }
        return false
    }

    private val extraIdsEleven: List<Int> by lazy { listOf(10011) }
    private val extraIdsTwelve: List<Int> by lazy { listOf(10012) }
    private val oddCodeIds: List<Int> by lazy {
        listOf(10001, 10003, 10005, 10007, 10009)
    }
    private val evenCodeIds: List<Int> by lazy {
        listOf(10002, 10004, 10006, 10008, 10010)
    }

    /**
     * Portrait holds the odd codes 10001 to 10009 plus 10011, and landscape holds the even codes
     * 10002 to 10010 plus 10012, so the two sets never overlap.
     */
    private val portraitIds: List<Int> by lazy {
        oddCodeIds.plus(extraIdsEleven)
    }

    private val landscapeIds: List<Int> by lazy {
        evenCodeIds.plus(extraIdsTwelve)
    }

    private val interVideoPrimaryIds: List<Int> by lazy {
        listOf(10001, 10002)
    }

    private val interVideoSecondaryIds: List<Int> by lazy {
        listOf(0, 10007, 10008, 10009, 10010)
    }

    private val fullscreenIds: List<Int> by lazy {
        listOf(10005, 10006, 10009, 10010)
    }

    /**
     * Returns true only when it has just requested a new orientation. Example: id 10003 on a
     * landscape device requests portrait and returns true. The same id already in portrait, or an
     * id in neither list such as 0, returns false and leaves the activity unchanged.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun needRotate(activity: Activity, id: Int): Boolean {
        val orientation = activity.resources.configuration.orientation
        if (portraitIds.contains(id)) {
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return true
            }
        } else if (landscapeIds.contains(id)) {
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                return true
            }
        }
        return false
    }

    /**
     * Same rule as needRotate but keyed on the offer's endCardId: 101 to 105, 109 and 110 lock
     * portrait, and 106 to 108 lock landscape.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun rotateByEndCard(activity: Activity, offer: OfferVideo): Boolean {
        val orientation = activity.resources.configuration.orientation
        val id = offer.endCardId
        if (portraitEndCardIds.contains(id)) {
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return true
            }
        } else if (landscapeEndCardIds.contains(id)) {
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                return true
            }
        }
        return false
    }

    fun setCloseButtonPos(view: View, setting: Setting) {
        try {
            // The view is hidden first, so it stays hidden if the position is unknown or any later
            // step throws, for example when its params are not ConstraintLayout.LayoutParams.
            view.visibility = View.GONE
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            // Positions 1 to 4 each set two constraints to the parent. Any other value returns
            // before the reveal is scheduled, so the view stays gone.
            when (setting.closeButtonPos) {
                1 -> {
                    layoutParams.i = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.t = ConstraintLayout.LayoutParams.PARENT_ID
                }
                2 -> {
                    layoutParams.i = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.v = ConstraintLayout.LayoutParams.PARENT_ID
                }
                3 -> {
                    layoutParams.l = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.v = ConstraintLayout.LayoutParams.PARENT_ID
                }
                4 -> {
                    layoutParams.t = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.l = ConstraintLayout.LayoutParams.PARENT_ID
                }
                else -> return
            }
            // closeButtonDelayTime is in seconds: a value of 3 shows the button after 3000 ms.
            view.postDelayed({ makeViewVisible(view) }, setting.closeButtonDelayTime * 1000L)
        } catch (e: java.lang.Exception) {
        }
    }
}
