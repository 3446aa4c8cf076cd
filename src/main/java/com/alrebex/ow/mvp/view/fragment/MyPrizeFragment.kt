/*
 * A fragment that shows the user's RXP balance, a grid of in-app prizes and a grid of phone
 * prizes, and serves as the PrizeRecordView that a prize presenter drives. onViewCreated reads an
 * OWConfig from the arguments, wires views and adapters, then asks the presenter to load phone
 * prizes. The presenter is built lazily with that config, so it must not be touched before the
 * config is read. Clicks, item exposures and dialog buttons go to the presenter, which calls back
 * here to switch list visibility, open or close dialogs, show loading and update the balance. An
 * atomic flag and a spinning icon guard balance refreshes.
 */
package com.alrebex.ow.mvp.view.fragment

import com.alrebex.ow.widget.BasePressBackDialog
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.alrebex.ow.R
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.InAppPrizeBean
import com.alrebex.ow.mvp.model.entity.MyPrizeRecordBean
import com.alrebex.ow.mvp.model.entity.PhonePrizeBean
import com.alrebex.ow.mvp.model.entity.PhonePrizeRecordBean
import com.alrebex.ow.mvp.presenter.PrizePresenter
import com.alrebex.ow.mvp.presenter.impl.OWPrizePresenter
import com.alrebex.ow.mvp.view.PrizeRecordView
import com.alrebex.ow.mvp.view.dialog.InAppPrizeExchangeDialog
import com.alrebex.ow.mvp.view.dialog.InAppPrizeSubmittedDialog
import com.alrebex.ow.mvp.view.dialog.MyPrizeRewardRecordDialog
import com.alrebex.ow.mvp.view.dialog.PhonePrizeExchangeDialog
import com.alrebex.ow.mvp.view.dialog.PhonePrizeNumberConfirmDialog
import com.alrebex.ow.mvp.view.dialog.PhonePrizeNumberSecConfirmDialog
import com.alrebex.ow.mvp.view.dialog.PhonePrizeSubmittedDialog
import com.alrebex.ow.mvp.view.fragment.adapter.InAppPrizeRecyclerViewAdapter
import com.alrebex.ow.mvp.view.fragment.adapter.PhonePrizeRecyclerViewAdapter
import com.alrebex.ow.widget.CustomGridItemSpaceDecoration
import com.alrebex.ow.widget.LoadingDialog
import com.alrebex.ow.widget.theme.OWThemeImageView
import com.bumptech.glide.Glide
import com.alrebex.rcommonlib.utils.DeviceUtil
import com.alrebex.rcommonlib.utils.RXLogUtil
import java.util.concurrent.atomic.AtomicBoolean

internal class MyPrizeFragment : RXBusFragment(), PrizeRecordView {

    /**
     * Stays null until onViewCreated reads it from the "ow_config" argument.
     */
    private var mOWConfig: OWConfig? = null

    /**
     * Built on first access. That access must come after mOWConfig is set, or the !! throws.
     */
    private val mMyPrizePresenter: PrizePresenter<PrizeRecordView> by lazy {
        OWPrizePresenter(
            this,
            mOWConfig!!
        )
    }

    private lateinit var mRXPLayout: View
    private lateinit var mRXPBalance: TextView
    private lateinit var mRXPRefresh: OWThemeImageView
    /**
     * Pixel size of the " RXP" unit text, from 13sp. It is computed on first use, so it needs an
     * attached context.
     */
    private val userGoldUnitPx by lazy { DeviceUtil.sp2px(requireContext(), 13F) }
    /**
     * True while a tap on the balance may start a refresh. refreshRXP and refreshRXPIdling clear
     * it, and refreshRXPFinished or the idle timeout sets it again.
     */
    private val canRefreshUserGold = AtomicBoolean(true)

    private var mLoadingView: LoadingDialog? = null

    private lateinit var mAPPPrizeRecyclerView: RecyclerView
    private lateinit var mInAppPrizeTitle: TextView

    private var mInAppPrizeExchangeDialog: InAppPrizeExchangeDialog? = null

    private var mPhonePrizeNumberConfirmDialog: PhonePrizeNumberConfirmDialog? = null
    private var mPhonePrizeNumberSecConfirmDialog: PhonePrizeNumberSecConfirmDialog? = null

    private var mInAppPrizeAdapter: InAppPrizeRecyclerViewAdapter? = null
    private var mPhonePrizeAdapter: PhonePrizeRecyclerViewAdapter? = null

    private lateinit var mPhoneRecyclerView: RecyclerView
    private lateinit var mPhonePrizeEmptyView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.roulax_wall_fragment_myprize, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // A missing argument makes the !! throw. The catch below then logs it, and initView
            // and initContent do not run.
            mOWConfig = arguments?.getParcelable<OWConfig>("ow_config")!!
            initView(view)
            initContent()
        } catch (e: Exception) {
            RXLogUtil.e("OWConfig must not be null!!!")
            e.printStackTrace()
        }
    }

    /**
     * Spins the refresh icon counterclockwise, one turn every 700 ms, with no end until cancel()
     * is called.
     */
    private val mRXPRefreshRotateAnimation: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(mRXPRefresh, "rotation", 0f, -360f).apply {
            duration = 700
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    private fun initView(view: View) {
        mRXPLayout = view.requireViewById(R.id.roulax_myprize_balance_layout)
        // Taps are ignored while a refresh or idle spin is still running.
        mRXPLayout.setOnClickListener {
            if (canRefreshUserGold.get()) {
                refreshRXP()
            }
        }
        mRXPBalance = view.requireViewById(R.id.roulax_myprize_balance_text)
        mRXPRefresh = view.requireViewById(R.id.roulax_myprize_balance_refresh)
        // Resets the flag, makes sure the spinner is stopped and shows "0 RXP" until the presenter
        // reports a real balance.
        refreshRXPFinished(0)
        view.requireViewById<TextView>(R.id.roulax_myprize_record_go).setOnClickListener {
            mMyPrizePresenter.loadRecords()
        }

        mInAppPrizeTitle = view.requireViewById(R.id.roulax_myprize_inappprize_title)
        mAPPPrizeRecyclerView = view.requireViewById(R.id.roulax_myprize_inappprize_list)
        // The phone list below gets a decoration with the same values, so both grids share one
        // spacing.
        mAPPPrizeRecyclerView.addItemDecoration(
            CustomGridItemSpaceDecoration(
                2,
                DeviceUtil.dp2px(requireContext(), 22F),
                DeviceUtil.dp2px(requireContext(), 15F)
            )
        )
        mInAppPrizeAdapter = InAppPrizeRecyclerViewAdapter().apply {
            // Clicks on an in-app prize are reported to the presenter, and then the exchange
            // dialog opens here directly, not through the presenter.
            setOnItemClickListener { _, item ->
                mMyPrizePresenter.onClick()
                showInAppPrizeExchangeDialog(item)
            }
            // When an item becomes visible, it goes to the presenter's onBigButtonClick.
            setOnItemExposureListener { _, item ->
                mMyPrizePresenter.onBigButtonClick(item)
            }
        }
        mAPPPrizeRecyclerView.adapter = mInAppPrizeAdapter

        mLoadingView = LoadingDialog(requireContext())

        val mBannerView = view.requireViewById<ImageView>(R.id.roulax_myprize_banner)
        // The banner is loaded only when the setting copy has an app image. Otherwise the
        // ImageView keeps its layout content.
        mOWConfig?.getSettingCopy()?.appImage?.let {
            Glide.with(mBannerView).load(it).into(mBannerView)
        }

        mPhoneRecyclerView = view.requireViewById(R.id.roulax_myprize_phone_list)
        mPhoneRecyclerView.addItemDecoration(
            CustomGridItemSpaceDecoration(
                2,
                DeviceUtil.dp2px(requireContext(), 22F),
                DeviceUtil.dp2px(requireContext(), 15F)
            )
        )
        mPhonePrizeAdapter = PhonePrizeRecyclerViewAdapter().apply {
            // Unlike in-app prizes, a phone prize click opens nothing here. The presenter checks
            // the item and calls back whichever show method applies.
            setOnItemClickListener { _, item ->
                mMyPrizePresenter.checkPhonePrizeExchange(item)
            }
            setOnItemExposureListener { _, item ->
                mMyPrizePresenter.onPhonePrizeBtnClick(item)
            }
        }
        mPhoneRecyclerView.adapter = mPhonePrizeAdapter
        mPhonePrizeEmptyView = view.requireViewById(R.id.roulax_myprize_phone_empty_layout)
    }

    private fun initContent() {
        // Only phone prizes are requested at start. The in-app grid stays as laid out until the
        // presenter calls setInAppDataList or goneInAppList.
        mMyPrizePresenter.loadPhonePrizes()
    }

    /**
     * Called by the host when this page is shown again. It resyncs the config and recomputes
     * exposure, since the items have just come back into view.
     */
    fun onNavToThisFragment() {
        mMyPrizePresenter.syncConfig()
        mInAppPrizeAdapter?.calculateItemExposure()
        mPhonePrizeAdapter?.calculateItemExposure()
    }

    override fun refreshRXP() {
        // The flag is cleared before the request, so further taps do nothing until
        // refreshRXPFinished sets it back.
        canRefreshUserGold.set(false)
        mRXPRefreshRotateAnimation.start()
        mMyPrizePresenter.refreshRecords()
    }

    /**
     * Spins for 1500 ms without asking the presenter for anything. Taps stay blocked until the
     * delayed action restores the flag.
     */
    override fun refreshRXPIdling() {
        canRefreshUserGold.set(false)
        mRXPRefreshRotateAnimation.start()
        mRXPLayout.postDelayed(
            {
                canRefreshUserGold.set(true)
                mRXPRefreshRotateAnimation.cancel()
            },
            1500L
        )
    }

    override fun refreshRXPFinished(rxpAmount: Int) {
        canRefreshUserGold.set(true)
        mRXPRefreshRotateAnimation.cancel()
        // A negative amount stops the spinner but leaves the old balance text in place.
        if (rxpAmount < 0) return
        val content = "$rxpAmount RXP"
        val spannableString = SpannableString(content)
        // For 120 the text is "120 RXP", so "RXP" starts at index 4 and the span covers 4 to 7 at
        // the smaller unit size.
        val rxpIndex = spannableString.indexOf("RXP")
        spannableString.setSpan(
            AbsoluteSizeSpan(userGoldUnitPx),
            rxpIndex,
            rxpIndex + 3, // RXP长度为3
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mRXPBalance.text = spannableString
    }

    override fun showLoading() {
        mLoadingView?.showLoading()
    }

    override fun dismissLoading() {
        mLoadingView?.hideLoading()
    }

    override fun toastExchangeFailed(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun setPhonePrizeDataList(data: List<PhonePrizeBean>) {
        // Undoes phonePrizeEmpty, so a list that arrives after an empty state shows again.
        if (mPhonePrizeEmptyView.visibility == View.VISIBLE) {
            mPhonePrizeEmptyView.visibility = View.GONE
        }
        if (mPhoneRecyclerView.visibility != View.VISIBLE) {
            mPhoneRecyclerView.visibility = View.VISIBLE
        }
        mPhonePrizeAdapter?.setDataList(data)
    }

    override fun setInAppDataList(data: List<InAppPrizeBean>) {
        // Undoes goneInAppList by showing both the grid and its title.
        if (mAPPPrizeRecyclerView.visibility != View.VISIBLE) {
            mAPPPrizeRecyclerView.visibility = View.VISIBLE
        }
        if (mInAppPrizeTitle.visibility != View.VISIBLE) {
            mInAppPrizeTitle.visibility = View.VISIBLE
        }
        mInAppPrizeAdapter?.setDataList(data)
    }

    override fun phonePrizeEmpty() {
        mPhoneRecyclerView.visibility = View.GONE
        mPhonePrizeEmptyView.visibility = View.VISIBLE
    }

    override fun goneInAppList() {
        mAPPPrizeRecyclerView.visibility = View.GONE
        mInAppPrizeTitle.visibility = View.GONE
    }

    override fun showInAppPrizeExchangeDialog(bean: InAppPrizeBean) {
        // Each call builds a new dialog and replaces the stored one. The first callback asks the
        // presenter to exchange this bean, and the second reports the close.
        mInAppPrizeExchangeDialog = InAppPrizeExchangeDialog(
            requireActivity(),
            bean,
            {
                mMyPrizePresenter.exchangeInAppPrize(bean)
            }, {
                mMyPrizePresenter.onClose()
            }).apply {
            show()
        }
    }

    override fun closeInAppPrizeExchangeDialog() {
        // Clearing the reference turns a second close call into a no-op.
        mInAppPrizeExchangeDialog?.dismiss()
        mInAppPrizeExchangeDialog = null
    }

    override fun showInAppPrizeSubmittedDialog(bean: InAppPrizeBean) {
        // The confirm callback dismisses the dialog itself before calling exchangePrize. The other
        // callback goes to onError.
        InAppPrizeSubmittedDialog(
            requireActivity(),
            { dlg ->
                (dlg as BasePressBackDialog).dismiss()
                mMyPrizePresenter.exchangePrize()
            }, { mMyPrizePresenter.onError() }).show()
    }

    override fun showPhonePrizeExchangeDialog(bean: PhonePrizeBean) {
        // Confirming dismisses the dialog and passes the bean on to onPhonePrizeClick. The second
        // callback does nothing.
        PhonePrizeExchangeDialog(
            requireActivity(),
            bean,
            { dlg ->
                (dlg as BasePressBackDialog).dismiss()
                mMyPrizePresenter.onPhonePrizeClick(bean)
            }, {}).show()
    }

    override fun showPhonePrizeSubmittedDialog(bean: PhonePrizeBean) {
        PhonePrizeSubmittedDialog(
            requireActivity(),
            { dlg ->
                (dlg as BasePressBackDialog).dismiss()
            }, {}).show()
    }

    override fun showPhonePrizeNumberConfirmDialog(bean: PhonePrizeBean) {
        // The entered number comes through as a generic value and is cast to String. Any other
        // type makes the cast throw ClassCastException.
        mPhonePrizeNumberConfirmDialog = PhonePrizeNumberConfirmDialog(
            requireActivity(),
            bean,
            { _, phoneNumber ->
                mMyPrizePresenter.submitPhoneNumber(bean, phoneNumber as String)
            }).apply {
            show()
        }
    }

    override fun closePhonePrizeNumberConfirmDialog() {
        mPhonePrizeNumberConfirmDialog?.dismiss()
        mPhonePrizeNumberConfirmDialog = null
    }

    override fun showPhonePrizeNumberSecConfirmDialog(bean: PhonePrizeBean) {
        // Confirming submits the prize for this bean. The dialog stays open until the presenter
        // calls closePhonePrizeNumberSecConfirmDialog.
        mPhonePrizeNumberSecConfirmDialog = PhonePrizeNumberSecConfirmDialog(
            requireActivity(),
            bean,
            {
                mMyPrizePresenter.submitPhonePrize(bean)
            }, {}).apply {
            show()
        }
    }

    override fun showPhonePrizeVerifyError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun closePhonePrizeNumberSecConfirmDialog() {
        mPhonePrizeNumberSecConfirmDialog?.dismiss()
        mPhonePrizeNumberSecConfirmDialog = null
    }

    override fun showMyPrizeRecordDialog(
        data: List<MyPrizeRecordBean>,
        phonePrizeRecordData: List<PhonePrizeRecordBean>
    ) {
        // The dialog takes the phone prize records before the in-app records, which is the reverse
        // of this method's parameter order. Closing it calls onPageClose.
        MyPrizeRewardRecordDialog(
            requireActivity(),
            phonePrizeRecordData,
            data,
            { mMyPrizePresenter.onPageClose() }).show()
    }
}
