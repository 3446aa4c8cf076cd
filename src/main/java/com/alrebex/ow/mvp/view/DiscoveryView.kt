/*
 * Lists what a Discovery screen must do for its presenter: show a first page or append another
 * page of offers, show empty, end and no-refresh states, open detail, play and time-limit prompts,
 * and toggle a mask and a loading state.
 */
package com.alrebex.ow.mvp.view

import android.content.Context
import com.alrebex.ow.mvp.model.entity.DiscoveryItem

interface DiscoveryView {

    fun setOfferList(list: List<DiscoveryItem>)

    fun addMoreOfferList(list: List<DiscoveryItem>)

    fun noData()

    fun noMoreData()

    fun noNeedRefresh()

    fun showTaskDetail(index: Int, discoveryItem: DiscoveryItem)

    fun handlePlayNow(type: Int, index: Int, item: DiscoveryItem)

    fun showTimeLimitDialog(context: Context, type: Int, position: Int, item: DiscoveryItem)

    fun addMaskView()

    fun removeMaskView()

    fun showLoading()

    fun hideLoading()
}
