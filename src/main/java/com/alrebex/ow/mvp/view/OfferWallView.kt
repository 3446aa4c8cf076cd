/*
 * Declares what a presenter can tell the offer wall screen to do: jump into the offer wall at a
 * page index that defaults to 0, close, and show or close several prompts in pairs.
 */
package com.alrebex.ow.mvp.view

interface OfferWallView {

    fun jumpToOfferWall(offerId: Boolean, pageIndex: Int = 0)

    fun close()

    fun showUsageStatsPermission()

    fun closeUsageStatsPermission()

    fun showTermesOfUsage()

    fun closeTermesOfUsage()

    fun showSecConfirmTermesOfUsage()

    fun closeSecConfirmTermesOfUsage()

    fun showCheating()

    fun closeCheating()

}
