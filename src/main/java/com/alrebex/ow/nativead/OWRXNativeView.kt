/*
 * A ConstraintLayout that renders one cached native offer wall ad and routes its events through a
 * dispatcher. render must run on the main thread and only once. It inflates the template into this
 * view, wires the click handlers, marks the view rendered and reports success. The first time the
 * window becomes VISIBLE after rendering, a show callback is posted. A root click starts the
 * refresh engine and opens the offer wall. The "more" button opens a popup whose close action
 * removes the ad and reports the close. Detaching stops the refresh engine.
 */
package com.alrebex.ow.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferOWNative
import com.alrebex.out.RXAdInfo
import com.alrebex.out.ow.nativead.RXOWNativeAd
import com.alrebex.out.ow.nativead.RXOWNativeEventListener
import com.alrebex.ow.tools.OnSingleClickListener
import com.alrebex.rcommonlib.ext.loadPreloadImage
import com.alrebex.rcommonlib.utils.isViewVisible

@SuppressLint("ViewConstructor")
internal class OWRXNativeView(
    private val mRequestId: String,
    private var mOfferNative: OfferOWNative,
    pContext: Context
) :
    ConstraintLayout(pContext), RXOWNativeAd {

    /**
     * Set inside the posted block before the visibility check. If the view is not visible when
     * that block runs, no later visibility change reports the show.
     */
    private var hasCallbackShown = false
    private lateinit var mRootView: ViewGroup
    /**
     * Written by initView and read by render, which rejects a second call, and by
     * onWindowVisibilityChanged, which gates the show callback.
     */
    @Volatile
    private var hasRendered = false
    private val mRXNativeListener by lazy {
        OWRXNativeEventDispatcher(mRequestId)
    }
    private var popupWindow: PopupWindow? = null
    /**
     * Forced during construction, because the refreshEngine initializer below reads it. The ad
     * info therefore uses the unitId the offer has at creation.
     */
    private val mAdInfo by lazy {
        RXAdInfo(mOfferNative.unitId)
    }
    val requestId: String
        get() = mRequestId

    // Keeps the impression url and append params in step with the refreshed offer
    private val refreshEngine = OWNativeRefreshEngine(
        mOfferNative,
        mAdInfo
    ) { updatedAd ->
        mOfferNative.offerWallImpressionUrl = updatedAd.offerWallImpressionUrl
        mOfferNative.appendParams = updatedAd.appendParams
    }

    /**
     * Even after the first VISIBLE window change, the show is reported only if isViewVisible
     * passes at this moment.
     */
    private fun callBackShown() {
        if (this.isViewVisible()) {
            mRXNativeListener.notifyAdShow(mOfferNative, mAdInfo)
        }
    }

    /**
     * Every template id maps to the single-image layout, so "10028" and any other id give the same
     * result.
     */
    private fun getTemplateLayoutId(templateId: String): Int {
        return when (templateId) {
            "10028" -> {
                R.layout.roulax_ow_native_single_image
            }

            else -> {
                R.layout.roulax_ow_native_single_image
            }
        }
    }

    private fun initOfferView() {
        // The refresh callback writes the same offer fields that openOfferWall reads, so updates
        // from the started engine reach later opens of the offer wall.
        mRootView.setOnClickListener(object : OnSingleClickListener(2000) {
            override fun onSingleClick(view: View) {
                refreshEngine.start()
                mRXNativeListener.openOfferWall(mOfferNative, mAdInfo)
            }
        })
        val templateId = mOfferNative.offerWallTemplate
        val layoutId = getTemplateLayoutId(templateId)
        if (layoutId == R.layout.roulax_ow_native_single_image) {
            // findViewById searches this view, which now holds the inflated template. The !!
            // throws if the layout lacks the id.
            val ivSingle = findViewById<ImageView>(R.id.roulax_iv_single)!!
            ivSingle.loadPreloadImage(mOfferNative.imageUrl)
            findViewById<View>(R.id.roulax_btn_native_single_more)!!.setOnClickListener {
                showMorDialog()
            }
        }
    }

    private fun initView() {
        // With a non-null root, inflate attaches the layout to this view and returns that root.
        // mRootView is therefore this view itself.
        mRootView = LayoutInflater.from(context)
            .inflate(getTemplateLayoutId(mOfferNative.offerWallTemplate), this) as ViewGroup
        initOfferView()
        // Set before success is reported, so a listener that calls render from onRenderSuccess
        // gets "Has already rendered".
        hasRendered = true
        mRXNativeListener.notifyRenderSuccess(mOfferNative, mRootView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        refreshEngine.stop()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE && hasRendered && !hasCallbackShown) {
            // Posting defers the show check until after the pending layout pass.
            this.post {
                hasCallbackShown = true
                callBackShown()
            }
        }
    }

    override fun render() {
        mRXNativeListener.notifyRenderStart(mOfferNative)
        // The thread check comes before the already-rendered check. Both failures use code "9015"
        // and differ only in their message.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mRXNativeListener.notifyRenderFail(
                mOfferNative,
                mAdInfo,
                RXError("9015", "Please call render in main thread")
            )
            return
        }
        if (hasRendered) {
            mRXNativeListener.notifyRenderFail(
                mOfferNative,
                mAdInfo,
                RXError("9015", "Has already rendered")
            )
            return
        }
        initView()
    }

    override fun setRXOWNativeListener(pRXNativeEventListener: RXOWNativeEventListener) {
        mRXNativeListener.setListener(pRXNativeEventListener)
    }

    /**
     * Close detaches this ad from its parent, dismisses the popup and reports the close. If the ad
     * has no parent, close does nothing. Cancel only dismisses the popup.
     */
    private fun showMorDialog() {
        val dialogView: ViewGroup = LayoutInflater.from(context)
            .inflate(R.layout.roulax_ow_dialog_native_more, this, false) as ViewGroup
        dialogView.findViewById<View>(R.id.roulax_btn_native_more_close)!!.setOnClickListener {
            val parent = mRootView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(mRootView)
                popupWindow?.dismiss()
                mRXNativeListener.notifyAdClose(mOfferNative, mAdInfo)
            }
        }
        dialogView.findViewById<View>(R.id.roulax_btn_native_more_cancel)!!.setOnClickListener {
            popupWindow?.dismiss()
        }
        // The popup is built once, with the dialog view inflated on the first call, and is reused
        // afterwards.
        if (popupWindow == null) {
            popupWindow = PopupWindow(dialogView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        // Fills the window and is anchored at the top of the window that holds this view.
        popupWindow?.showAtLocation(this, Gravity.TOP, 0, 0)
    }
}
