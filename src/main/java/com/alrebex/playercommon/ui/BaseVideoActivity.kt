/*
 * Shows a single video ad offer and then its end card, as an abstract activity whose subclasses
 * supply the offer, its setting, the listener and whether to show a video or an image layer.
 * onCreate reads the unit id from the intent, loads the offer and sets up the window. The main
 * content and the end card are each built at once, or held back until onConfigurationChanged when
 * LocationUtil reports that a rotation must happen first. Player events from RoulaxVideoView
 * become listener callbacks: the first ready state sends the show events and the ended state adds
 * the end card. onPause releases the player and onResume builds it again.
 */
package com.alrebex.playercommon.ui

import android.app.Activity
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.entity.Template
import com.alrebex.cache.database.repository.TemplateRepository
import com.alrebex.playercommon.R
import com.alrebex.playercommon.business.CommonVideoListener
import com.alrebex.playercommon.business.RoulaxExoManager
import com.alrebex.playercommon.exoplayer2.ExoPlaybackException
import com.alrebex.playercommon.exoplayer2.Player
import com.alrebex.playercommon.exoplayer2.source.ExtractorMediaSource
import com.alrebex.playercommon.exoplayer2.util.Util
import com.alrebex.rcommonlib.ext.preloadImage
import com.alrebex.rcommonlib.view.CircleProgressView
import com.alrebex.utils.LocationUtil

abstract class BaseVideoActivity : Activity() {

    var offer : OfferVideo? = null
    private var videoView : RoulaxVideoView? = null
    /**
     * Keeps onVideoReady and onAdShow to one call each, even when the player reaches STATE_READY
     * again, such as after buffering or after onResume builds a new player.
     */
    private var alreadyPlay = false
    /**
     * Set when the end card has to wait for a rotation; onConfigurationChanged clears it before
     * adding the card, so the card is added once.
     */
    private var needWaitEndCard = false
    /**
     * Set when the main content has to wait for a rotation; cleared in onConfigurationChanged so
     * initContentView runs once.
     */
    private var needWaitContent = false
    /**
     * Last percentage from the video view; stays -1 until the first progress update, and also when
     * only the image layer is shown.
     */
    var videoProgress = -1

    var unitId = ""
    /**
     * Lazy, so it has to be read first after onCreate has copied the unit id from the intent; an
     * earlier read would look up and keep the template for the empty id.
     */
    val template: Template by lazy { TemplateRepository.getTemplateByUnitId(unitId) }
    private val loadingView by lazy { VideoLoadingView(this) }
    /**
     * Parses offer's videoUrl lazily, so it is first built in initVideoView after offer is set;
     * the same source is passed to every player that onResume builds again.
     */
    private val mediaSource by lazy {
        ExtractorMediaSource.Factory(RoulaxExoManager.getCacheDataSourceFactory(this@BaseVideoActivity))
            .createMediaSource(Uri.parse(offer?.videoUrl))
    }

    abstract fun showVideo(): Boolean

    abstract fun fullscreen(): Boolean

    abstract fun getOfferVideo(): OfferVideo?

    abstract val setting: Setting

    abstract val listener: CommonVideoListener?

    abstract fun onAdCacheNull()

    abstract fun onClickClose()

    open fun initImageLayerView() {}

    open fun onVideoPlayEnd() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the template read below, because template is resolved from unitId.
        intent.extras?.getString("unit_id")?.let {
            unitId = it
        }
        val offer = getOfferVideo()
        if (offer != null) {
            offer.setTemplateId("${template.templateId}")
            this.offer = offer
            initBaseView()
        } else {
            // Without an offer no views are built, and what happens next is left to the subclass.
            onAdCacheNull()
        }
    }

    private fun initBaseView() {
        // requestWindowFeature has to run before any setContentView, which only happens later
        // inside initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        if (fullscreen()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            window.statusBarColor = resources.getColor(android.R.color.transparent)
        }
        if (LocationUtil.needRotate(this@BaseVideoActivity, template.templateId)) {
            // The content is built once the configuration change arrives, in
            // onConfigurationChanged.
            needWaitContent = true
        } else {
            initContentView()
        }
    }

    private fun initContentView() {
        if (showVideo()) {
            initVideoView()
        } else {
            initImageLayerView()
        }
        findViewById<View>(android.R.id.content).setOnClickListener {
            val callback = listener
            if (callback != null) {
                // The parent check stops repeated taps from adding the same loading view twice;
                // the view is removed when onAdClick runs its completion block.
                if (loadingView.parent == null) {
                    // -1 by -1 is MATCH_PARENT, so the loading overlay covers the whole window
                    // while the click is handled.
                    addContentView(loadingView, ViewGroup.LayoutParams(-1, -1))
                }
                callback.onAdClick(offer) {
                    if (loadingView.parent != null) {
                        (loadingView.parent as ViewGroup).removeView(loadingView)
                    }
                }
            }
        }
        val btClose = findViewById<View>(R.id.roulax_ad_close)
        LocationUtil.setCloseButtonPos(btClose, setting)
        btClose.setOnClickListener {
            onClickClose()
        }
    }

    private fun initVideoView() {
        setContentView(R.layout.roulax_activity_full_video)
        val progressView = findViewById<CircleProgressView>(R.id.roulax_video_circle_progress_view)
        val linearProgressBar = findViewById<ProgressBar>(R.id.roulax_video_progress_bar)
        val roulaxVideoView = findViewById<RoulaxVideoView>(R.id.roulax_video_view)
        // process drives both the circle and the linear bar and is sent to the listener, while
        // realProcess is only shown as text.
        roulaxVideoView.setProgressUpdateListener {process,realProcess ->
            videoProgress = process//取百分比
            val realProcessString = realProcess.toString()
            progressView.setState(videoProgress, realProcessString)
            linearProgressBar.progress = videoProgress
            listener?.onProgressChange(offer, videoProgress)
        }
        roulaxVideoView.setListener(object : Player.DefaultEventListener() {
            override fun onPlayerError(error: ExoPlaybackException?) {
                super.onPlayerError(error)
                if (error != null) {
                    val errMsg = when (error.type) {
                        ExoPlaybackException.TYPE_SOURCE -> {
                            error.sourceException.toString()
                        }
                        ExoPlaybackException.TYPE_RENDERER -> {
                            error.rendererException.toString()
                        }
                        ExoPlaybackException.TYPE_UNEXPECTED -> {
                            error.unexpectedException.toString()
                        }
                        else -> {
                            "unknown"
                        }
                    }
                    // Every error type is reported the same way, with the matching exception's
                    // text or "unknown" as the message.
                    listener?.onAdShowFail(offer, RXError("9017", errMsg))
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        if (!alreadyPlay) {
                            alreadyPlay = true
                            listener?.onVideoReady(offer)
                            listener?.onAdShow(offer)
                            preloadEndCard()
                        }
                    }
                    Player.STATE_ENDED -> {
                        // The subclass hook runs before the end card is added.
                        onVideoPlayEnd()
                        initEndCard()
                    }
                }
            }
        })
        roulaxVideoView.initPlayer(this, mediaSource)
        videoView = roulaxVideoView
        val cbMute = findViewById<CheckBox>(R.id.roulax_video_mute)
        cbMute.setOnCheckedChangeListener { _, isChecked ->
            videoView?.setMute(isChecked)
        }
    }

    private fun preloadEndCard() {
        // Runs on the first ready state, so loading the end card image overlaps with playback.
        preloadImage(offer?.endCard, this@BaseVideoActivity) {

        }
    }

    private fun initEndCard() {
        val offer = this@BaseVideoActivity.offer!!
        // Same deferral as the content: if the end card needs a rotation, it is added later in
        // onConfigurationChanged.
        if (LocationUtil.rotateByEndCard(this@BaseVideoActivity, offer)) {
            needWaitEndCard = true
        } else {
            addEndCardView()
        }
    }

    override fun onPause() {
        super.onPause()
        if (showVideo()) {
            // The player is released on every pause, so onResume has to provide a player again.
            videoView?.releasePlayer {
                listener?.onVideoPause(offer)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (showVideo()) {
            // On SDK 23 and below the player is always built again on resume; on newer versions
            // only when videoView has no player.
            if (Util.SDK_INT <= 23 || videoView?.player == null) {
                videoView?.initPlayer(this, mediaSource) {
                    listener?.onVideoResume(offer)
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the back button from closing the ad.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Immersive flags are applied again each time the window gets focus back, so the
            // navigation bar stays hidden.
            hideNavi()
        }
    }

    private fun hideNavi() {
        if (fullscreen()) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (needWaitContent) {
            needWaitContent = false
            initContentView()
        }
        if (needWaitEndCard) {
            needWaitEndCard = false
            addEndCardView()
            // After the rotation for the end card, the navigation bar is hidden again 500 ms
            // later.
            Handler(Looper.getMainLooper()).postDelayed({
                hideNavi()
            }, 500)
        }
    }

    private fun addEndCardView() {
        // Both callers run only after onCreate has stored a non-null offer.
        val offer = offer!!
        addContentView(
            EndCardView(this@BaseVideoActivity, offer, setting, listener),
            FrameLayout.LayoutParams(-1, -1)
        )
    }
}
