/*
 * Declares the loading, empty and loaded states the completed list must show.
 */
package com.alrebex.ow.mvp.view

import com.alrebex.ow.mvp.model.entity.OnGoingBean

/** The completed list (CompletedFragment). */
interface WallView {

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun onNoData()

    fun onCompletedListLoaded(pList: List<OnGoingBean>)
}
