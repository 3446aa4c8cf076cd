/*
 * Hosts a two-page ViewPager, with ongoing offers at index 0 and completed offers at index 1,
 * linked to a navigation bar. Sticky bus events go to OfferPresenterImpl, and the presenter's
 * results come back through the MyAppsView methods to the matching child fragment. mOWConfig is
 * read from the arguments in onViewCreated and must be set before the lazy presenter and child
 * fragments are first used. A stale-data refresh needs two flags: permission from setPermissionGot
 * and the completed child's view from ViewCreatedCallback. Whichever of the two arrives second
 * starts the refresh.
 */
package com.alrebex.ow.mvp.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alrebex.RContext
import com.alrebex.ow.R
import com.alrebex.ow.bus.VersionedObserver
import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.manager.TaskNotifier
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.alrebex.ow.mvp.presenter.impl.OfferPresenterImpl
import com.alrebex.ow.mvp.view.MyAppsView
import com.alrebex.ow.widget.LoadingDialog
import com.alrebex.ow.widget.RXWallMyAppsNavigation
import com.bumptech.glide.Glide
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * - [x] MVP.V
 */
class MyAppsFragment : RXBusFragment(), MyAppsView {

    /**
     * Set only in onViewCreated. Reading it before then throws, and this includes the first access
     * to mPresenter, mOnGoingFragment or mCompletedFragment.
     */
    private lateinit var mOWConfig: OWConfig

    // Lazy
    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }

    // ViewPager
    private lateinit var mViewPager: ViewPager

    // Presenter
    internal val mPresenter: OfferPresenterImpl by lazy { OfferPresenterImpl(this, mOWConfig) }

    // Fragments
    private val mOnGoingFragment: OnGoingFragment by lazy { OnGoingFragment(mOWConfig) }
    /**
     * Only this child gets a callback, so mHasAllFragmentViewCreated tracks the completed page's
     * view alone.
     */
    private val mCompletedFragment: CompletedFragment by lazy {
        CompletedFragment(mOWConfig, ViewCreatedCallback(this))
    }

    // Navigation
    private lateinit var mNavigationBar: RXWallMyAppsNavigation

    // 权限检查相关
    internal var mHasAllFragmentViewCreated = false
    /**
     * Both flags must be true for refreshIfStale to run, and they can become true in either order.
     */
    internal var mHasPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // userVisibleHint starts false, so onPause and onResume skip the custom hooks until the
        // hint is set to true.
        super.onCreate(savedInstanceState)
        // default: fragment hint false
        setUserVisibleHint(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.roulax_wall_fragment_myapps, container, false)
    }


    /**
     * 订阅粘性事件，收到后交给 Presenter 处理
     */
    private fun initObserver() {
        // Sticky registrations can deliver the last value as soon as they are registered. Null
        // usage payloads are dropped.
        registerFragmentObserverStick("ma_rlt", object : VersionedObserver<UsageBean?>() {
            override fun onChanged(value: UsageBean?) {
                value ?: return
                mPresenter.onUsageUpdated(value)
            }
        })
        registerFragmentObserverStick("ma_rle", object : VersionedObserver<Boolean?>() {
            override fun onChanged(value: Boolean?) {
                // Reloads on every delivery, even a null value, because the value is never
                // checked.
                mPresenter.loadOfferListQuietly()
            }
        })
        registerFragmentObserverStick("ma_rlet", object : VersionedObserver<UsageBean?>() {
            override fun onChanged(value: UsageBean?) {
                value ?: return
                mPresenter.onUsageProgressUpdated(value)
            }
        })
        registerFragmentObserverStick("cd_frl", object : VersionedObserver<Boolean?>() {
            override fun onChanged(value: Boolean?) {
                // Null is ignored, but both true and false start a refresh.
                value ?: return
                mPresenter.refreshOfferList()
            }
        })
    }

    private fun initView(view: View) {
        // viewpager
        mViewPager = view.requireViewById<ViewPager>(R.id.roulax_myapps_vp).apply {
            // Pages are added to this fragment's child manager.
            adapter = object : FragmentPagerAdapter(this@MyAppsFragment.childFragmentManager) {
                // Two pages, matching the 0 and 1 cases in handleChildLifeCycle. Any other
                // position falls back to the ongoing page.
                override fun getCount() = 2
                override fun getItem(position: Int) = when (position) {
                    0 -> mOnGoingFragment
                    1 -> mCompletedFragment
                    else -> mOnGoingFragment
                }
            }
        }
        // navigation bar
        mNavigationBar = view.requireViewById<RXWallMyAppsNavigation>(R.id.roulax_myapps_navigation).apply {
            bindViewPager(mViewPager)
            // The child pause/resume switch runs first, and then the presenter is told about the
            // click.
            setOnNavClickListener { oldIndex, newIndex ->
                handleChildLifeCycle(oldIndex as Int, newIndex as Int)
                mPresenter.onButtonClicked(oldIndex, newIndex)
            }
        }
        // banner封面
        view.requireViewById<ImageView>(R.id.roulax_myapps_banner).apply {
            // The banner is loaded only when a settings copy exists and its appImage is non-null.
            mOWConfig.getSettingCopy()?.run {
                appImage?.let { Glide.with(this@apply).load(it).into(this@apply) }
            }
        }
    }

    private fun handleChildLifeCycle(
        oldIndex: Int,
        newIndex: Int,
    ) {
        // Tapping the current tab does nothing here, but the presenter is still notified on the
        // next line of the listener.
        if (oldIndex == newIndex);
        else when (newIndex) {
            // For example, going from 0 to 1 resumes the completed page and pauses the ongoing
            // page. Indices other than 0 and 1 change nothing.
            0 -> {
                mOnGoingFragment.onCustomResume()
                mCompletedFragment.onCustomPause()
            }
            1 -> {
                mCompletedFragment.onCustomResume()
                mOnGoingFragment.onCustomPause()
            }
        }

    }

    private fun onCustomPause() {

    }

    private fun onCustomResume() {
        // Whether data is stale is decided by the presenter.
        mPresenter.refreshIfStale()
    }

    override fun showLoadingDialog() {
        mLoadingDialog.showLoading()
    }

    override fun dismissLoadingDialog() {
        mLoadingDialog.hideLoading()
    }

    override fun showOnGoingFragmentNoData() {
        mOnGoingFragment.onNoData()
    }

    override fun showOnGoingFragmentList(pResultList: List<OnGoingBean>) {
        mOnGoingFragment.onOnGoingListLoaded(pResultList)
    }

    override fun showCompletedFragmentNoData() {
        mCompletedFragment.onNoData()
    }

    override fun showCompletedFragmentList(pResultList: List<OnGoingBean>) {
        mCompletedFragment.onCompletedListLoaded(pResultList)
    }

    override fun showEventFinishedNotification(pBean: OnGoingBean, reward: Int) {
        // The reward is shown as text. vcName is null when there is no settings copy. The
        // application context is used instead of this fragment's context.
        TaskNotifier.showTaskReward(
            RContext.getInstance().context,
            reward.toString(),
            mOWConfig.getSettingCopy()?.vcName,
            pBean.taskIcon
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If arguments or "ow_config" are missing, `!!` throws and the error is logged. initView
        // and initObserver are then skipped, so mViewPager, mNavigationBar and mOWConfig stay
        // unset.
        try {
            // getOWConfig, initView & initObserver
            mOWConfig = arguments?.getParcelable<OWConfig>("ow_config")!!
            initView(view)
            // Registered after the views exist, because sticky values can arrive at once and the
            // presenter then pushes results into the child fragments.
            initObserver()
        } catch (e: Exception) {
            RXLogUtil.e("OWConfig must not be null!!!")
            e.printStackTrace()
        }
    }

    /**
     * 标记已获得权限；若所有子 Fragment 的 View 已创建，则刷新数据
     */
    fun setPermissionGot() {
        mHasPermission = true
        // If the completed view is not ready yet, ViewCreatedCallback runs the refresh later.
        if (mHasAllFragmentViewCreated) mPresenter.refreshIfStale()
    }

    /**
     * 退出该页时调用
     */
    fun onLeaveThisFragment() {
        // Only the child shown at the current index is paused.
        val currIndex = mNavigationBar.getCurrentIndex()
        onCustomPause()
        when (currIndex) {
            0 -> mOnGoingFragment.onCustomPause()
            1 -> mCompletedFragment.onCustomPause()
        }
    }

    /**
     * 进入该页时调用
     */
    fun onNavToThisFragment() {
        val currIndex = mNavigationBar.getCurrentIndex()
        // The impression is reported with the current index before the refresh is requested.
        mPresenter.onPageImpression(currIndex)
        onCustomResume()
        when (currIndex) {
            0 -> mOnGoingFragment.onCustomResume()
            1 -> mCompletedFragment.onCustomResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // This is skipped while the hint is false, so a hidden page does not react to its own
        // pause or resume.
        if (userVisibleHint) onCustomPause()
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) onCustomResume()
    }

}
