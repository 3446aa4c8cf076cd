/*
 * Declares how the ongoing list shows loading, empty, loaded and risk-limited states, and a
 * time-limit prompt.
 */
package com.alrebex.ow.mvp.view

import com.alrebex.ow.mvp.model.entity.OnGoingBean

interface OnGoingView {

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun onNoData()

    fun onOnGoingListLoaded(pList: List<OnGoingBean>)

    fun showRiskLimitContent()

    fun showTimeLimitDialog(pPosition: Int, pItem: OnGoingBean)
}
