/*
 * Shows the offer's end card as a web page inside a frame that fills its host activity. The web
 * view comes from RWebViewManager for offer.endCard and goes back to RWebViewManager.clear when
 * this view leaves the window. When the first page finishes loading, clicks are routed to a
 * listener that reports onAdClick, and a close button is scheduled after the configured delay. The
 * setting comes from the offer's unit id, or the default reward video setting if there is none.
 */
package com.alrebex.playercommon.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.Gravity
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView

import com.alrebex.R
import com.alrebex.adlibrary.web.RWebViewManager
import com.alrebex.adlibrary.web.listener.RWebViewClickListener
import com.alrebex.adlibrary.web.listener.RWebViewClientListener
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.repository.SettingRepository
import com.alrebex.playercommon.business.CommonVideoListener
import com.alrebex.rcommonlib.ext.dip2px
import com.alrebex.rcommonlib.utils.RXLogUtil

@SuppressLint("ViewConstructor")
class InteractiveView(
    private val activity: Activity,
    private val offer: OfferVideo,
    private val callback: CommonVideoListener?
) : FrameLayout(activity) {

    private val webView = RWebViewManager.getWebView(offer.endCard)
    /**
     * Lazy; it is first read when the page finishes loading or when the close button is added.
     */
    private val setting: Setting by lazy {
        SettingRepository.getSettingByUnitId(offer.unitId) ?: SettingRepository.getSettingByDefaultRewardVideo()
    }

    /**
     * onPageFinished can fire more than once, and this flag limits the work to one click listener
     * and one close button.
     */
    private var hasShowH5Ad = false

    init {
        addAndSetWebView()
    }

    private fun addAndSetWebView() {
        addView(webView, LayoutParams(-1, -1))
        webView.show()
        webView.setWebViewClickable(true)
        webView.addCustomWebViewClientListeners(object : RWebViewClientListener {
            override fun onPageStarted(view: WebView?, url: String?, guaPic: Bitmap?) {}

            override fun onPageFinished(view: WebView?, url: String?) {
                if (!hasShowH5Ad) {
                    hasShowH5Ad = true
                    onLoadedToClick()
                    // The delay is given in seconds; for example, a closeButtonDelayTime of 5
                    // posts the button after 5000 ms.
                    webView.postDelayed({addCloseButton()}, setting.closeButtonDelayTime * 1000L)
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
            }

            override fun onLoadResource(view: WebView?, url: String?) {}
        })
    }

    internal fun addCloseButton() {
        // A position of 0 adds no button. Values 2, 3 and 4 set the gravities below, and any other
        // nonzero value keeps the default gravity.
        if (setting.closeButtonPos != 0) {
            // The button is a 40 dp square, with 30 dp side margins and 40 dp top and bottom
            // margins.
            val widthAndHeight = dip2px(context,40f)
            val imgCloseButton = ImageView(context).apply {
                setImageResource(R.drawable.ic_rsdk_back)
                setOnClickListener {
                    // The close is reported to the listener before the host activity finishes.
                    callback?.onAdClose(offer)
                    activity.finish()
                }
            }
            val layoutParams = LayoutParams(widthAndHeight, widthAndHeight).apply {
                val marginX = dip2px(context,30f)
                val marginY = dip2px(context,40f)
                setMargins(marginX, marginY, marginX, marginY)
                when (setting.closeButtonPos) {
                    2 -> gravity = Gravity.END
                    3 -> gravity = Gravity.END or Gravity.BOTTOM
                    4 -> gravity = Gravity.START or Gravity.END
                }
            }
            addView(imgCloseButton, layoutParams)
        }
    }

    internal fun onLoadedToClick() {
        // The clickable flag set in addAndSetWebView is turned off here, and taps are handled by
        // the listener below.
        webView.setWebViewClickable(false)
        webView.setRWebViewClickListener(object : RWebViewClickListener{
            override fun onWebViewClick() {
                RXLogUtil.d("on end card h5 click")
                // The completion block is empty because this view, unlike the activity's click
                // handler, adds no loading overlay that would need removing.
                callback?.onAdClick(offer) {}
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The web view is handed back to RWebViewManager whenever this view leaves the window, for
        // example when the activity finishes.
        RWebViewManager.clear(webView)
    }
}
