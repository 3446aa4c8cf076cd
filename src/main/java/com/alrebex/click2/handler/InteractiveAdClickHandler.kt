/*
 * Handles clicks on interactive ads. handleClick reports success at once, and openTarget launches
 * the interactive ad page for the click's target URL. The launcher's listener forwards most events
 * to the JS listener and ties doComplete to the H5 page load result. When the user picks an ad
 * inside the page, onAdSelected starts a second click through ClickTask. That click wraps the
 * selection in RedirectClickInfo and RedirectAdInfo, so the normal click flow runs for the
 * selected offer.
 */
package com.alrebex.click2.handler

import android.content.Context
import callback.BooleanCallback
import com.alrebex.bean.SuperAd
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click2.listener.OnJSInterfaceListener
import com.alrebex.core.interactivead.InteractiveAdLauncher
import com.alrebex.core.interactivead.listener.InteractiveAdListener
import com.alrebex.rcommonlib.utils.RXLogUtil

class InteractiveAdClickHandler(
    private val unitId: String,
    private val jumpListener: OnClickJumpListener?,
    private val jsClickEventListener: OnJSInterfaceListener?
) : ClickHandler(unitId,jumpListener,  jsClickEventListener) {
    /**
     * Nothing is done at this stage; all work happens in openTarget.
     */
    override fun handleClick(
        clickInfo: ClickableInfo,
        clickResult: ClickableInfo.ClickResult,
        onlyClick: Boolean,
        doComplete: BooleanCallback
    ) {
        doComplete.invoke(true)
    }

    override fun openTarget(clickInfo: ClickableInfo, clickResult: ClickableInfo.ClickResult, doComplete: BooleanCallback) {
        InteractiveAdLauncher.launch(clickInfo.applicationContext, unitId, clickResult.targetUrl, object : InteractiveAdListener {
            override fun onProgress(i: Int) {
                jsClickEventListener?.onProgress(i)
            }
            override fun onClickInteractive() {
                jsClickEventListener?.onClickInteractive()
            }

            override fun onJump2OutSideBrowser(
                scene: String?,
                sceneDetail: String?,
                content: String?,
                clickType: Int
            ) {
                jsClickEventListener?.onJump2OutSideBrowser(scene, sceneDetail, content, clickType)
            }

            override fun onRewarded() {
                jsClickEventListener?.onRewarded()
            }

            // Null scene, detail and content become empty strings for the redirected click, but
            // the JS listener still receives the original nullable values. The redirect starts
            // before the listener is notified.
            override fun onAdSelected(
                scene: String?,
                sceneDetail: String?,
                content: String?,
                clickType: Int,
                pDpUrl: String,
                pOfferId: String,
                pIconUrl: String
            ) {
                RXLogUtil.d(
                    "onAdSelected: $scene, $sceneDetail, $content, $clickType, $pDpUrl, $pOfferId, $pIconUrl"
                )
                //展示落地页
                showInteractiveAd(
                    clickInfo,
                    scene ?: "",
                    sceneDetail ?: "",
                    content ?: "",
                    clickType,
                    pDpUrl,
                    pOfferId,
                    pIconUrl
                )
                jsClickEventListener?.onAdSelected(
                    scene,
                    sceneDetail,
                    content,
                    clickType,
                    pDpUrl,
                    pOfferId,
                    pIconUrl
                )
            }

            override fun onH5PageLoadStart() {
                jsClickEventListener?.onH5PageLoadStart()
            }

            // The H5 load result decides the click outcome: success reports true and failure
            // reports false, each before the JS listener is told.
            override fun onH5PageLoadSuccess() {
                doComplete.invoke(true)
                jsClickEventListener?.onH5PageLoadSuccess()
            }

            override fun onH5PageLoadFailed(message: String?) {
                doComplete.invoke(false)
                jsClickEventListener?.onH5PageLoadFailed(message)
            }

            override fun onAdSelectShowSuccess(cost: Int) {
                jsClickEventListener?.onAdSelectShowSuccess(cost)
            }

            override fun onInteractiveShowSuccess() {
                jsClickEventListener?.onInteractiveShowSuccess()
            }

            override fun onInteractiveShowFailed(message: String?) {
                jsClickEventListener?.onInteractiveShowFailed(message)
            }

            override fun onAdClosed() {
                jsClickEventListener?.onAdClosed()
            }

            // The three WebView callbacks are ignored and not forwarded.
            override fun onWebViewStart() {

            }

            override fun onWebViewLoadedSuccess(url: String?) {

            }

            override fun onWebViewLoadedFailure(
                errCode: String?,
                type: Int,
                reason: String?
            ) {

            }

            override fun onPlayMaxTimes(gameId: String, resaultCode: Int) {
                jsClickEventListener?.onPlayMaxTimes(gameId, resaultCode)
            }

        })
        // For offer types other than 1, completion is reported right after launch without waiting
        // for the page. The H5 load callbacks may still call doComplete later. For offer type 1,
        // only those callbacks report completion.
        if(clickInfo.adInfo!!.offerType != 1)  doComplete.invoke(true)
    }

    /**
     * The arguments are mapped by position: sceneDetail becomes the package name, content becomes
     * the jump URL and pOfferId becomes the offer id. scene, pDpUrl and pIconUrl are passed in but
     * not used. The new task is built with null listeners, so the redirected click reports to no
     * jump or JS listener.
     */
    private fun showInteractiveAd(
        clickInfo: ClickableInfo,
        scene: String,
        sceneDetail: String,
        content: String,
        clickType: Int,
        pDpUrl: String,
        pOfferId: String,
        pIconUrl: String
    ) {
        //使用跳转类型发起点击事件，会重新走一遍点击流程，只不过点击类型不一样
        ClickTask(
            unitId,
            null,
            null
        ).setClickType(clickType).execute(
            RedirectClickInfo(
                clickInfo,
                sceneDetail,
                this@InteractiveAdClickHandler,
                clickType,
                content,
                pOfferId
            )
            , true
        )
    }


    /**
     * 以互动广告中选中的广告信息重新包装的点击信息
     */
    private class RedirectClickInfo(
        private val clickInfo: ClickableInfo,
        private val packageName: String,
        private val handler: InteractiveAdClickHandler,
        private val clickJumpType: Int,
        private val clickJumpUrl: String,
        private val offerId: String?
    ) : ClickableInfo {

        /**
         * The context, UA and other content come straight from the original click, so only the ad
         * info differs.
         */
        override fun getApplicationContext(): Context = clickInfo.applicationContext

        override fun getUa(): String = clickInfo.ua

        /**
         * Each call builds a new RedirectAdInfo from the stored selection.
         */
        override fun getAdInfo(): SuperAd = RedirectAdInfo(
            packageName,
            handler,
            clickJumpType,
            clickJumpUrl,
            offerId,
            clickInfo
        )

        override fun getOtherContent(): String? = clickInfo.otherContent

        /**
         * Describes the selected offer: its package, jump type, jump URL and offer id come from
         * the selection, while the offer type is taken from the original ad.
         */
        private class RedirectAdInfo(
            private val pkg: String,
            private val handler: InteractiveAdClickHandler,
            private val jumpType: Int,
            private val jumpUrl: String?,
            private val offer: String?,
            private val clickInfo: ClickableInfo
        ) : SuperAd() {
            override fun getPackageName(): String = pkg

            /**
             * The id is built from the unit id and the current time, so unit 42 at 5000 ms gives
             * "42_5000"; separate calls can return different ids.
             */
            override fun getUniqueId(): String {
                return handler.unitId + "_" + System.currentTimeMillis()
            }

            /**
             * Requires the original click to have non-null adInfo.
             */
            override fun getOfferType(): Int = clickInfo.adInfo!!.offerType

            override fun isWebviewSpider(): Boolean = false

            override fun getClickJumpType(): Int = jumpType

            override fun getClickJumpUrl(): String? = jumpUrl

            override fun getOfferId(): String? = offer
        }



    }
}
