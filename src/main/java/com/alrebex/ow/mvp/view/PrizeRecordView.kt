/*
 * Declares the prize screen's callbacks: loading, the RXP balance refresh in three stages, the
 * in-app and phone prize lists, each step of the exchange dialogs, and the records dialog.
 */
package com.alrebex.ow.mvp.view

import com.alrebex.ow.mvp.model.entity.InAppPrizeBean
import com.alrebex.ow.mvp.model.entity.MyPrizeRecordBean
import com.alrebex.ow.mvp.model.entity.PhonePrizeBean
import com.alrebex.ow.mvp.model.entity.PhonePrizeRecordBean

interface PrizeRecordView {

    fun showLoading()

    fun dismissLoading()

    fun refreshRXP()

    fun refreshRXPIdling()

    fun refreshRXPFinished(rxpAmount: Int)

    fun toastExchangeFailed(msg: String)

    fun setInAppDataList(data: List<InAppPrizeBean>)

    fun goneInAppList()

    fun setPhonePrizeDataList(data: List<PhonePrizeBean>)

    fun phonePrizeEmpty()

    fun showInAppPrizeExchangeDialog(bean: InAppPrizeBean)

    fun closeInAppPrizeExchangeDialog()

    fun showInAppPrizeSubmittedDialog(bean: InAppPrizeBean)

    fun showPhonePrizeExchangeDialog(bean: PhonePrizeBean)

    fun showPhonePrizeNumberConfirmDialog(bean: PhonePrizeBean)

    fun closePhonePrizeNumberConfirmDialog()

    fun showPhonePrizeNumberSecConfirmDialog(bean: PhonePrizeBean)

    fun closePhonePrizeNumberSecConfirmDialog()

    fun showPhonePrizeSubmittedDialog(bean: PhonePrizeBean)

    fun showPhonePrizeVerifyError(msg: String)

    /**
     * Takes both record lists in one call, so a single dialog receives in-app and phone prize
     * records together.
     */
    fun showMyPrizeRecordDialog(data: List<MyPrizeRecordBean>, phonePrizeRecordData: List<PhonePrizeRecordBean>)
}
