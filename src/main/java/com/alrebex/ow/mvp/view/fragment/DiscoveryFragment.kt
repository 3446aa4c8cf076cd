/*
 * Shows a pull-to-refresh list of discovery offers and hands loading, clicks and tracking to a
 * presenter, which calls back through the DiscoveryView methods. onViewCreated reads the config,
 * builds the views and adapter, and starts loading only if initContentList was already requested.
 * The presenter then answers with setOfferList, addMoreOfferList, noData or noMoreData.
 * setOfferList waits for the next layout pass, which hides the loading dialog and starts exposure
 * counting. Exposure is cancelled on drag, pause or hide, and counted again on idle, resume or
 * navigation. Two bus channels remove installed offers and switch to the error empty view.
 */
package com.alrebex.ow.mvp.view.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.alrebex.ow.R
import com.alrebex.ow.bus.RXBus
import com.alrebex.ow.bus.VersionedObserver
import com.alrebex.ow.core.bean.UnActionTask
import com.alrebex.ow.core.manager.ExposureTracker
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.DiscoveryItem
import com.alrebex.ow.mvp.presenter.DiscoveryPresenter
import com.alrebex.ow.mvp.presenter.impl.HomePresenter
import com.alrebex.ow.mvp.view.DiscoveryView
import com.alrebex.ow.mvp.view.dialog.DiscoveryDetailDialog
import com.alrebex.ow.mvp.view.dialog.QADialog
import com.alrebex.ow.mvp.view.fragment.adapter.DiscoveryRecycleViewAdapter
import com.alrebex.ow.track.sendOWAdEvent
import com.alrebex.ow.widget.DiscoveryTimeLimitDialog
import com.alrebex.ow.widget.LoadingDialog
import com.alrebex.ow.widget.NoDataView
import com.alrebex.ow.widget.refresh.PullRefreshLayout
import com.alrebex.ow.widget.refresh.RefreshListener
import com.bumptech.glide.Glide
import com.alrebex.rcommonlib.utils.RXLogUtil

class DiscoveryFragment : RXBusFragment(), DiscoveryView, ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        private const val NO_IMPRESSION_NO_DATA = 1
    }

    /**
     * Built on first use from mOWConfig, so any presenter call before onViewCreated has set the
     * config throws.
     */
    private val mDiscoveryPresenter: DiscoveryPresenter<DiscoveryView> by lazy { HomePresenter(this, mOWConfig!!) }

    private lateinit var mRefreshView: PullRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mNoDataView: NoDataView
    private lateinit var mErrorNoDataView: View
    private lateinit var mScrollView: NestedScrollView

    private var mAdapter: DiscoveryRecycleViewAdapter? = null

    private var mLoadingView: LoadingDialog? = null

    private lateinit var mQADialog: QADialog

    private var mDetailDialog: DiscoveryDetailDialog? = null

    private lateinit var mTimeLimitDialog: DiscoveryTimeLimitDialog

    private var maskView: View? = null

    private var mOnReturnListener: (() -> Unit)? = null

    private var mOWConfig: OWConfig? = null

    /**
     * Stays -1 until initContentList gets an argument or the bus delivers 1; passed to onBackClick
     * when the return button is pressed.
     */
    private var noImpressionResult: Int = -1

    /**
     * Set only by onGlobalLayout; until then onResume and setUserVisibleHint leave exposure alone.
     */
    private var mHasLayout: Boolean = false

    /**
     * Set by initContentList even before the view exists, so onViewCreated can start the deferred
     * load.
     */
    private var canLoad: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.roulax_wall_fragment_discovery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // If the argument is missing, the forced unwrap throws into the catch below, and the
            // view and observer setup after it do not run.
            mOWConfig = arguments?.getParcelable<OWConfig>("ow_config")!!
            initView(view)
            if (canLoad) {
                initContentList()
            }
            initObserver()
        } catch (e: Exception) {
            RXLogUtil.e("OWConfig must not be null!!!")
            e.printStackTrace()
        }
    }

    private fun initObserver() {
        registerFragmentObserverStick("bc_ri", object : VersionedObserver<UnActionTask>() {
            override fun onChanged(value: UnActionTask?) {
                // Events that arrive before initView has built the adapter are dropped.
                val adapter = mAdapter ?: return
                // Locks on the adapter while the presenter removes the installed offer from its
                // live data list.
                synchronized(adapter) {
                    value?.let {
                        mDiscoveryPresenter.removeInstalledOffer(adapter.getData(), it)
                    }
                }
            }
        })
        registerFragmentObserver("dic_err_nodata", object: VersionedObserver<Int>() {
            override fun onChanged(value: Int?) {
                // Once loading has been requested, error events are ignored; only value 1 swaps
                // the empty view for the error view.
                if (canLoad){
                    return
                }
                if (value != null && value == NO_IMPRESSION_NO_DATA){
                    noImpressionResult = value
                    mErrorNoDataView.visibility = View.VISIBLE
                    mNoDataView.visibility = View.GONE
                }
            }

        })
    }

    private fun initView(view: View) {
        mQADialog = QADialog(requireActivity(), mOWConfig!!)
        mRecyclerView = view.requireViewById(R.id.roulax_discovery_recyclerview)
        mNoDataView = view.requireViewById(R.id.roulax_discovery_nodata)
        mErrorNoDataView = view.requireViewById(R.id.roulax_discovery_error_nodata)
        mScrollView = view.requireViewById(R.id.roulax_discovery_scrollview)
        mAdapter = DiscoveryRecycleViewAdapter(mOWConfig!!, mRecyclerView).apply {
            setOnItemPlayNowClickListener { index, data ->
                index as Int
                data as DiscoveryItem
                mDiscoveryPresenter.onTaskButtonClick(index, data)
                mDiscoveryPresenter.onPlayNowClick(requireContext(), 1, index, data)
            }
            setOnItemToDetailClickListener { index, data -> showTaskDetail(index as Int, data as DiscoveryItem) }
            setOnItemExposureListener(object : ExposureTracker.ExposureListener<DiscoveryItem> {
                override fun onItemExposure(index: Int, data: DiscoveryItem) {
                }

                // Only a complete exposure is reported as an impression; partial exposure is
                // ignored.
                override fun onItemCompleteExposure(index: Int, data: DiscoveryItem) {
                    mDiscoveryPresenter.onTaskImpression(index, data)
                }
            })
        }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Idle counts the visible rows, and dragging cancels any pending count; settling
                // changes nothing.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        mAdapter?.calculateExposure()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        mAdapter?.cancelExposureTask()
                    }
                }
            }
        })
        view.requireViewById<View>(R.id.roulax_discovery_return).setOnClickListener {
            mDiscoveryPresenter.onBackClick(noImpressionResult)
            mOnReturnListener?.invoke()
        }
        // The root of the inflated layout must itself be the PullRefreshLayout, or this cast
        // fails. Mode 0 stays until the first layout or an empty result changes it.
        mRefreshView = (view as PullRefreshLayout).apply {
            setOnRefreshListener(object : RefreshListener {
                override fun onPullUpRefresh() {
                    mDiscoveryPresenter.loadMore(requireContext())
                }

                override fun onPullDownRefresh() {
                    mDiscoveryPresenter.refreshOffers(requireContext())
                }
            })
            // onGlobalLayout later sets mode 3, and noData and noMoreData set mode 1.
            setMode(0)
        }
        mLoadingView = LoadingDialog(requireContext())
        view.requireViewById<ImageView>(R.id.roulax_discovery_banner).apply {
            mOWConfig?.settingCopy?.appImage?.let {
                Glide.with(this).load(it).into(this)
            }
        }
        view.requireViewById<TextView>(R.id.roulax_discovery_support).setOnClickListener {
            sendOWAdEvent(
                "ow_sp_button_click",
                mOWConfig?.unitIdCopy,
                mOWConfig?.resourceIdCopy
            )
            mQADialog.show()
        }
    }

    /**
     * Called when navigation reaches this page, to record the home impression and count the rows
     * already visible.
     */
    fun onNavToThisFragment(){
        mDiscoveryPresenter.trackHomeImpression()
        mAdapter?.calculateExposure()
    }

    override fun showTaskDetail(index: Int, discoveryItem: DiscoveryItem) {
        mDiscoveryPresenter.onTaskDetailImpression(index, discoveryItem)
        mDetailDialog = DiscoveryDetailDialog(requireActivity(), this, discoveryItem, mOWConfig!!, index)
        mDetailDialog?.show()
    }

    override fun setOfferList(list: List<DiscoveryItem>) {
        mAdapter?.setData(list)
        // Registered again for each new list, so the next layout pass after the adapter update
        // runs onGlobalLayout once.
        mRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun noMoreData() {
        Toast.makeText(requireContext(), "No more data", Toast.LENGTH_SHORT).show()
        mRefreshView.setMode(1)
        mRefreshView.finishRefresh()
    }

    override fun noNeedRefresh() {
        mRefreshView.finishRefresh()
    }

    override fun addMoreOfferList(list: List<DiscoveryItem>) {
        mAdapter?.addData(list)
        mRefreshView.finishRefresh()
    }

    /**
     * Type 1 comes from a row's play button and shows loading on that row; any other type uses the
     * open detail dialog. The jump type falls back to 2 when settings are absent.
     */
    override fun handlePlayNow(type: Int, index: Int, item: DiscoveryItem) {
        if (type == 1) {
            // If the row is not laid out, for example scrolled away, nothing happens.
            val viewHolder = mRecyclerView.findViewHolderForAdapterPosition(index) ?: return
            mAdapter!!.showPlayLoading(requireContext(), viewHolder)
            addMaskView()
            mDiscoveryPresenter.onOfferClick(requireContext(),
                    mOWConfig!!.settingCopy?.jumpType ?: 2, item, index) { result ->
                if (result == 1) {
                    mDiscoveryPresenter.onOfferRemoved(item)
                }
                mAdapter!!.closePlayLoading(viewHolder)
                removeMaskView()
            }
        } else {
            // Without an open detail dialog this branch does nothing.
            mDetailDialog?.let { dialog ->
                dialog.showLoading()
                addMaskView()
                mDiscoveryPresenter.onOfferClick(requireContext(),
                        mOWConfig!!.settingCopy?.jumpType ?: 2, item, index) { result ->
                    if (result == 1) {
                        mDiscoveryPresenter.onOfferRemoved(item)
                    }
                    dialog.hideLoading()
                    removeMaskView()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdapter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mAdapter?.cancelExposureTask()
    }

    override fun onResume() {
        super.onResume()
        // Counts exposure only if a layout has happened and the page is marked visible to the
        // user.
        if (mHasLayout && userVisibleHint) {
            mAdapter?.calculateExposure()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!mHasLayout) {
            return
        }
        if (!isVisibleToUser) {
            mAdapter?.cancelExposureTask()
        }
    }

    override fun addMaskView() {
        maskView = View(requireContext())
        maskView?.setBackgroundColor(Color.parseColor("#00FFFFFF"))
        // Transparent overlay that swallows clicks while an offer is being opened
        maskView?.setOnClickListener { }
        // Added on top of the whole activity content, so it covers everything until removeMaskView
        // runs.
        requireActivity().addContentView(maskView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun removeMaskView() {
        maskView?.let {
            val parent = it.parent
            // The reference is cleared only when the mask is still attached to a parent.
            if (parent != null) {
                (parent as ViewGroup).removeView(it)
                maskView = null
            }
        }
    }

    override fun onGlobalLayout() {
        // Removes itself at the end, so it runs once for each setOfferList call.
        mHasLayout = true
        hideLoading()
        mRefreshView.setMode(3)
        mRefreshView.finishRefresh()
        // Exposure is recalculated for the new rows, then counted for what is on screen now.
        mAdapter?.reCalculateExposure()
        mAdapter?.calculateExposure()
        mRefreshView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun noData() {
        hideLoading()
        mNoDataView.visibility = View.VISIBLE
        mRecyclerView.visibility = View.GONE
        mRefreshView.setMode(1)
        mRefreshView.finishRefresh()
    }

    /**
     * Example: if called before the view exists, canLoad becomes true and the null config returns
     * early. onViewCreated then sees canLoad and calls this again with the config set.
     */
    fun initContentList(noResult: Int? = null) {
        if (noResult != null){
            noImpressionResult = noResult
        }
        canLoad = true
        mOWConfig ?: return
        showLoading()
        mRecyclerView.visibility = View.VISIBLE
        mNoDataView.visibility = View.GONE
        mErrorNoDataView.visibility = View.GONE
        (context)?.let {
            mDiscoveryPresenter.refreshOffers(it)
        }
    }

    fun showErrorNoData(noResult: Int){
        // Sent through the bus so the observer in initObserver handles it; it has no effect once
        // canLoad is true.
        RXBus.with<VersionedObserver<Int>, Int>("dic_err_nodata").postValue(noResult)
    }

    override fun showTimeLimitDialog(
        context: Context,
        type: Int,
        position: Int,
        item: DiscoveryItem
    ) {
        mTimeLimitDialog = DiscoveryTimeLimitDialog()
        // Confirming closes the dialog, reports the click and then opens the offer on the same
        // play path.
        mTimeLimitDialog.show(requireActivity()) {
            mTimeLimitDialog.dismiss()
            mDiscoveryPresenter.onTimeLimitConfirmClick(position, item)
            handlePlayNow(type, position, item)
        }
        mDiscoveryPresenter.onTimeLimitImpression(position, item)
    }

    override fun showLoading() {
        mLoadingView?.showLoading()
    }

    override fun hideLoading() {
        mLoadingView?.hideLoading()
    }

    /**
     * Invoked after the presenter has been told about the back click.
     */
    fun setOnReturnListener(listener: () -> Unit) {
        this.mOnReturnListener = listener
    }
}
