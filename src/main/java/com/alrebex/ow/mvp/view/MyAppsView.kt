/*
 * Declares how the My apps screen shows loading, the ongoing and completed lists or their empty
 * states, and a finished-event notice with its reward.
 */
package com.alrebex.ow.mvp.view

import com.alrebex.ow.mvp.model.entity.OnGoingBean

interface MyAppsView {

    fun showLoadingDialog()

    fun dismissLoadingDialog()

    fun showOnGoingFragmentNoData()

    fun showOnGoingFragmentList(pResultList: List<OnGoingBean>)

    fun showCompletedFragmentNoData()

    fun showCompletedFragmentList(pResultList: List<OnGoingBean>)

    fun showEventFinishedNotification(pBean: OnGoingBean, reward: Int)
}
