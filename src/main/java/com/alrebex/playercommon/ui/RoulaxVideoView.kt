/*
 * Hosts a video player inside a frame layout. initPlayer creates the player on first use and wires
 * it to the inflated surface view through setPlayer. releasePlayer saves the content position so
 * the next initPlayer seeks back to it. The inner listener starts a self-reposting progress
 * runnable when playback is ready, reports completion when it ends, and resizes the aspect-ratio
 * frame on video size changes. startPosition is the state these paths share: unset means a fresh
 * start, a saved value means resume, and Long.MIN_VALUE after the end makes initPlayer return
 * early.
 */
package com.alrebex.playercommon.ui

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout

import com.alrebex.playercommon.R
import com.alrebex.playercommon.exoplayer2.C
import com.alrebex.playercommon.exoplayer2.ExoPlayer
import com.alrebex.playercommon.exoplayer2.ExoPlayerFactory
import com.alrebex.playercommon.exoplayer2.Player
import com.alrebex.playercommon.exoplayer2.SimpleExoPlayer
import com.alrebex.playercommon.exoplayer2.Timeline
import com.alrebex.playercommon.exoplayer2.source.BaseMediaSource
import com.alrebex.playercommon.exoplayer2.trackselection.DefaultTrackSelector
import com.alrebex.playercommon.exoplayer2.video.VideoListener

import kotlin.math.abs

class RoulaxVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * One instance handles both player events and video events, so setPlayer can detach exactly
     * what it attached.
     */
    private val componentListener = ComponentListener()

    private val contentFrame: AspectRatioFrameLayout
    private val surfaceView: SurfaceView
    private var player: SimpleExoPlayer? = null
    var progressUpdateListener: ((Int, Int) -> Unit)? = null
    /**
     * Built once so that removeCallbacks matches the same Runnable that updateProgress posts.
     */
    private val queryProgress by lazy {
        Runnable {
            updateProgress()
        }
    }
    /**
     * Delay in milliseconds between progress reports while the loop runs.
     */
    var updateProgressInterval: Long = 1000

    /**
     * Filled from the timeline when playback becomes ready; updateProgress reads its duration from
     * here.
     */
    private val window = Timeline.Window()

    // Long.MIN_VALUE marks a finished playback that is not restarted
    private var startPosition = C.TIME_UNSET
    /**
     * This listener is only attached or detached inside setPlayer, so it must be set before
     * initPlayer creates the player to be registered.
     */
    var listener: Player.EventListener? = null

    init {
        inflate(context, R.layout.roulax_video_view, this)
        contentFrame = findViewById(R.id.roulax_exo_content_frame)
        surfaceView = findViewById(R.id.roulax_exo_surface_view)
    }

    fun getPlayer(): ExoPlayer? {
        return player
    }

    /**
     * Detaches the listeners and surface from the old player before attaching them to the new one;
     * passing the current instance does nothing.
     */
    private fun setPlayer(player: SimpleExoPlayer?) {
        if (this.player === player) {
            return
        }
        this.player?.apply {
            removeListener(componentListener)
            listener?.run {
                this@apply.removeListener(this)
            }
            videoComponent?.run {
                removeVideoListener(componentListener)
                clearVideoSurfaceView(surfaceView)
            }
        }
        player?.apply {
            addListener(componentListener)
            listener?.run {
                this@apply.addListener(this)
            }
            videoComponent?.run {
                setVideoSurfaceView(surfaceView)
                addVideoListener(componentListener)
            }
        }
        this.player = player
    }


    private fun updateAspectRatio(
        videoWidth: Int,
        videoHeight: Int,
        pixelWidthHeightRatio: Float,
    ) {
        player?.run {
            val videoAspectRatio = videoWidth * pixelWidthHeightRatio / videoHeight
            val layoutAspectRatio = measuredWidth.toFloat() / measuredHeight
            contentFrame.setVideoAspectRatio(videoAspectRatio)
            // Example: a 1920x1080 video with ratio 1.0 gives about 1.78, and a view measured at
            // 1080x1920 gives 0.5625; the gap is above 0.5, so the shadow is hidden.
            if (abs(videoAspectRatio - layoutAspectRatio) > 0.5f) {
                findViewById<View>(R.id.roulax_exo_video_shadow).visibility = View.GONE
            }
        }
    }

    /**
     * Player.DefaultEventListener supplies empty defaults, so only state changes and video size
     * are handled here.
     */
    internal inner class ComponentListener : Player.DefaultEventListener(), VideoListener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            when (playbackState) {
                Player.STATE_READY -> {
                    player?.run {
                        // Only window 0 is read, and its durationMs feeds the percent and
                        // remaining-time math.
                        currentTimeline?.getWindow(0, window)
                    }
                    // Removing pending callbacks first keeps a single progress loop running if
                    // READY is reported again.
                    handler?.removeCallbacks(queryProgress)
                    updateProgress()
                }
                Player.STATE_ENDED -> {
                    handler?.removeCallbacks(queryProgress)
                    // The marker makes later initPlayer calls return early and stops releasePlayer
                    // from overwriting it.
                    startPosition = Long.MIN_VALUE
                    progressUpdateListener?.run {
                        // Reports 100 percent with zero seconds left, after the loop has already
                        // been cancelled.
                        invoke(100, 0)
                    }
                }
            }
        }

        override fun onRenderedFirstFrame() {
        }

        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float,
        ) {
            updateAspectRatio(width, height, pixelWidthHeightRatio)
        }

    }

    /**
     * Reports percent played and whole seconds remaining, then reposts itself. Example: position
     * 30000 ms of 120000 ms gives 25 percent and 90 seconds.
     */
    internal fun updateProgress() {
        player?.run {
            val position = currentPosition
            val duration = window.durationMs
            val playPercent = (position.toFloat() / duration.toFloat() * 100).toInt()
            val remainTime = ((duration - position) / 1000).toInt()
            progressUpdateListener?.run {
                invoke(playPercent, remainTime)
            }
        }
        // handler is null while the view is detached, and then the loop stops.
        handler?.postDelayed(queryProgress, updateProgressInterval)
    }

    fun initPlayer(context: Context, mediaSource: BaseMediaSource, block: (() -> Unit)? = null) {
        if (startPosition == Long.MIN_VALUE) {
            return
        }
        if (player == null) {
            setPlayer(
                ExoPlayerFactory.newSimpleInstance(
                    context,
                    DefaultTrackSelector()
                )
            )
        }
        player?.run {
            playWhenReady = true
            // A position saved by releasePlayer means resume: seek there, and prepare without
            // resetting position or state.
            val haveStartPosition = startPosition != C.TIME_UNSET
            if (haveStartPosition) {
                seekTo(startPosition)
                block?.invoke()
            }
            prepare(mediaSource, !haveStartPosition, false)
        }
    }

    fun releasePlayer(block: (() -> Unit)? = null) {
        player?.run {
            if (startPosition != Long.MIN_VALUE) {
                // Saves the position before release so the next initPlayer can seek back to it; it
                // is never below C.TIME_UNSET.
                startPosition = Math.max(C.TIME_UNSET, contentPosition)
                block?.invoke()
            }
            release()
        }
        player = null
        handler?.removeCallbacks(queryProgress)
    }

    fun setMute(mute: Boolean) {
        player?.run {
            // Volume 0 silences the player and 1 restores full volume.
            volume = if (mute) 0f else 1f
        }
    }
}
