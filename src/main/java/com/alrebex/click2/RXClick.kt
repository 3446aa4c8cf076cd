/*
 * Entry point for clicks on one ad unit: both methods hand the click to a ClickScheduler created
 * for that unit id. The hand-off happens only when the click info carries ad info. Otherwise an
 * error is logged and no listener is called. performClick uses the scheduler's click path and
 * performOnlyClick uses its onlyClick path.
 */
package com.alrebex.click2

import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click2.listener.OnJSInterfaceListener
import com.alrebex.click2.scheduler.ClickScheduler
import com.alrebex.rcommonlib.utils.RXLogUtil

class RXClick(private val unitId: String) {
    private val clickScheduler = ClickScheduler(unitId)

    fun performClick(clickInfo: ClickableInfo, listener: OnClickJumpListener?, jsInterfaceListener: OnJSInterfaceListener? = null) {
        clickInfo.adInfo?.let {
            clickScheduler.click(clickInfo, listener, jsInterfaceListener)
        } ?: RXLogUtil.e("RXClick ad info is null.This will invalidate click handling")
    }


    fun performOnlyClick(clickInfo: ClickableInfo, listener: OnClickJumpListener?, jsInterfaceListener: OnJSInterfaceListener? = null) {
        clickInfo.adInfo?.let {
            clickScheduler.onlyClick(clickInfo, listener, jsInterfaceListener)
        } ?: RXLogUtil.e("RXClick ad info is null.This will invalidate click handling")
    }
}
