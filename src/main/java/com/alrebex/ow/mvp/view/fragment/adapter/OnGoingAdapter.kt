/*
 * Binds in-progress offers into collapsible RecyclerView cards, each showing an icon, title,
 * reward text, a nested sub-task list and a play or lock area. onBindViewHolder fills each card
 * and sends clicks through the companion helpers to listeners set by the host: item clicks,
 * time-lock clicks and status-tag clicks. One CountDownTimer, shared by the whole adapter, drives
 * the lock countdown of every available time-type offer (taskType 1). It writes the remaining
 * seconds into each bean's createdAt and rebinds those rows. setData swaps the list and resets
 * that timer, and onDestroy stops the timer and releases the exposure tracker.
 */
package com.alrebex.ow.mvp.view.fragment.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.alrebex.ow.R
import com.alrebex.ow.core.manager.ExposureTracker
import com.alrebex.ow.core.manager.PlayTimeManager
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.alrebex.ow.widget.CustomStyleTextView
import com.alrebex.rcommonlib.ext.dip2px
import com.alrebex.rcommonlib.ext.loadRadius
import com.bumptech.glide.Glide
import com.alrebex.rcommonlib.tools.ThreadPoolManage

class OnGoingAdapter(private val mContext: Context, private val mOWConfig: OWConfig) :
    RecyclerView.Adapter<OnGoingAdapter.OnGoingItemViewHolder>() {
    /**
     * Receives the row position, the bean at that position, and which control was used.
     */
    private var mOnItemClickListener: ((Int, OnGoingBean, ClickAction) -> Unit)? = null
    private var mOnGoingBeanList: List<OnGoingBean>? = null
    /**
     * Gets the current list on every calculateExposure call, so visibility is measured against
     * whatever setData last supplied.
     */
    private val mExposureTaskManager = ExposureTracker<OnGoingBean>().apply {
        setReportOnce(false)
    }
    /**
     * Null means no countdown is running; onBindViewHolder starts one only while this is null,
     * which keeps a single timer for all rows.
     */
    private var mCountdownTimer: CountDownTimer? = null
    private var mOnTaskTimeLockClickListener: ((Int, OnGoingBean) -> Unit)? = null
    /**
     * Public hook for status-tag taps, called with the tag's vertical centre in window coordinates
     * and the bean's offerStatus.
     */
    var mOnClickQues: ((Int, Int) -> Unit)? = null
    /**
     * Fired once the shared countdown reaches zero, after the time-task rows have been marked.
     */
    private var mCountdownListener: (() -> Unit)? = null

    fun calculateExposure(recyclerView: RecyclerView) {
        // Does nothing until setData has provided a list.
        mOnGoingBeanList?.let {
            mExposureTaskManager.trackVisibleItems(recyclerView, it)
        }
    }

    fun cancelExposureTask() {
        mExposureTaskManager.cancelPendingTasks()
    }

    fun setOnItemExposureListener(listener: ExposureTracker.ExposureListener<OnGoingBean>) {
        mExposureTaskManager.setListener(listener)
    }

    override fun getItemCount(): Int {
        return mOnGoingBeanList?.size ?: 0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: OnGoingItemViewHolder, position: Int) {
        // Every row uses 1dp side margins; the bottom margin is 15dp between cards and 5dp under
        // the last card.
        mOnGoingBeanList?.get(position)?.let { bean ->
            holder.mRootView.layoutParams.let {
                (it as RecyclerView.LayoutParams).setMargins(
                    mContext.dip2px(1F),
                    0,
                    mContext.dip2px(1F),
                    if (position != mOnGoingBeanList!!.size - 1) mContext.dip2px(15F) else mContext.dip2px(
                        5F
                    )
                )
                holder.mRootView.layoutParams = it
            }
            // A bean whose isVisible() is true gets the collapsed layout (0); otherwise it gets
            // the expanded one (2).
            changeCollapsed(holder, if (bean.isVisible()) 0 else 2, bean)
            holder.mOfferIconView?.let { icon ->
                icon.loadRadius(bean.taskIcon, 7F)
            }
            holder.mOfferTitleView?.let { title ->
                title.text = bean.taskName
            }
            holder.mRewardIconView?.let {
                // With no setting copy, an empty string is passed to Glide.
                Glide.with(holder.mRootView).load(mOWConfig.getSettingCopy()?.vcIcon ?: "").into(it)
            }
            holder.mRewardTextView?.let { text ->
                val str = if (bean.isCompleted) {
                    val originStr = mContext.getString(R.string.roulax_reward_process)
                    String.format(
                        originStr,
                        bean.gainedReward,
                        bean.totalReward,
                        mOWConfig.getSettingCopy()?.vcName ?: ""
                    )
                } else {
                    val originStr = mContext.getString(R.string.roulax_up_to)
                    // This index is taken from the unformatted template, so it matches the
                    // formatted text only while no argument is substituted before the reward
                    // placeholder.
                    val indexOf = originStr.indexOf("%1\$d")
                    SpannableString(
                        String.format(
                            originStr,
                            bean.totalReward,
                            mOWConfig.getSettingCopy()?.vcName ?: ""
                        )
                    ).apply {
                        // For example, a totalReward of 250 bolds the three characters starting at
                        // that index.
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            indexOf,
                            indexOf + bean.totalReward.toString().length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                }
                text.text = str
            }

            holder.mTaskRecyclerView?.let { rv ->
                rv.isFocusableInTouchMode = false
                // Time tasks (type 1) get a TimeTaskListAdapter built from getTaskList(); every
                // other type gets an EventTaskListAdapter built from taskEventList. A new nested
                // adapter is created on each bind.
                rv.adapter = if (1 == bean.taskType) {
                    TimeTaskListAdapter(mContext, mOWConfig).apply {
                        setData(bean.getTaskList())
                    }
                } else {
                    EventTaskListAdapter(mContext, mOWConfig).apply {
                        setData(bean.taskEventList)
                    }
                }

            }
            holder.mHeaderContainer?.setOnClickListener {
                // The position is captured at bind time, and the companion helper toggles the bean
                // and re-applies the layout without a rebind.
                onExpandItemClick(bean, this, position, holder, it)
            }
            holder.mPerMinRewardIconView?.let {
                Glide.with(holder.mRootView).load(mOWConfig.getSettingCopy()?.vcIcon ?: "").into(it)
            }
            // The per-step reward comes from the next award for time tasks and from the pending
            // event for other tasks.
            val perMinuteValue = if (bean.taskType == 1) {
                bean.nextAward?.rewardAmount
            } else {
                bean.pendingEvent?.rewardValue
            }.toString()

            holder.mPerMinRewardNumView?.run {
                setContent("$perMinuteValue ${mOWConfig.getSettingCopy()?.vcName}")
                    ?.setBoldContent(perMinuteValue)
                    ?.changeSizeContent(perMinuteValue, 18, false, 10)
                    ?.build()
            }
            // Time tasks show the minutes needed for the next award, defaulting to 0; other tasks
            // show the pending event's text, or an empty string.
            holder.mPerMinRewardTypeView?.text = if (bean.taskType == 1) {
                val processCount = bean.nextAward?.processCount ?: 0
                String.format(mContext.getString(R.string.roulax_reward_in_mins), processCount)
            } else {
                bean.pendingEvent?.describeText ?: ""
            }

            holder.mBigCountdownLockLayer?.setOnClickListener {
                onTimeLockClick(this, position, bean, it)
            }
            holder.mPlayButton?.setOnClickListener {
                onSmallButtonClick(this, position, it)
            }
            holder.mBigPlayButton?.setOnClickListener {
                onBigButtonClick(this, position, it)
            }

            // createdAt holds the countdown seconds that onCountdownTick writes, so each tick's
            // rebind refreshes this text.
            holder.mBigCountdownLockText?.text = formatCountdownText(bean.createdAt)
            handleTaskStatus(holder, bean)

            // 仅对时间任务生效
            if (mCountdownTimer == null && bean.taskType == 1 && bean.isAvailable) {
                startCountdownTimer()
            }
        }
    }

    /**
     * Splits a second count into days, hours, minutes and seconds; for example, 90061 gives "1D 1H
     * 1M 1S".
     */
    private fun formatCountdownText(seconds: Long): String {
        val days = seconds / 86_400
        val hours = (seconds % 86_400) / 3_600
        val minutes = (seconds % 3_600) / 60
        val remainingSeconds = seconds % 60
        return "${days}D ${hours}H ${minutes}M ${remainingSeconds}S"
    }

    // status: 0=折叠, 2=展开; 任务已无可用时间时低位置 1，显示倒计时锁
    private fun changeCollapsed(holder: OnGoingItemViewHolder, status: Int, bean: OnGoingBean) {
        // The requested status is ORed with the lock bit, so an expand request (2) on a task with
        // no available time becomes 3. That shows the expanded group with the lock layer instead
        // of the big play button.
        when (status or if (bean.taskAvailableTime > 0) 0 else 1) {
            0 -> {
                holder.mCollapseMiddleGroup?.visibility = View.GONE
                holder.mCollapseArrowView?.apply {
                    setImageResource(R.drawable.roulax_icon_collapsed)
                }
                holder.mBigPlayButton?.visibility = View.GONE
                holder.mBigCountdownLockLayer?.visibility = View.GONE
                holder.mPlayButton?.visibility = View.VISIBLE
            }

            1 -> {
                holder.mCollapseMiddleGroup?.visibility = View.GONE
                holder.mCollapseArrowView?.apply {
                    setImageResource(R.drawable.roulax_icon_collapsed)
                }
                holder.mBigPlayButton?.visibility = View.GONE
                holder.mBigCountdownLockLayer?.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the small button's space in the header whenever
                // it is hidden.
                holder.mPlayButton?.visibility = View.INVISIBLE
            }

            2 -> {
                holder.mCollapseMiddleGroup?.visibility = View.VISIBLE
                holder.mCollapseArrowView?.apply {
                    setImageResource(R.drawable.roulax_icon_expanded)
                }
                holder.mBigPlayButton?.visibility = View.VISIBLE
                holder.mBigCountdownLockLayer?.visibility = View.GONE
                holder.mPlayButton?.visibility = View.INVISIBLE
            }

            3 -> {
                holder.mCollapseMiddleGroup?.visibility = View.VISIBLE
                holder.mCollapseArrowView?.apply {
                    setImageResource(R.drawable.roulax_icon_expanded)
                }
                holder.mBigPlayButton?.visibility = View.GONE
                holder.mBigCountdownLockLayer?.visibility = View.VISIBLE
                holder.mPlayButton?.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OnGoingItemViewHolder {
        return OnGoingItemViewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.roulax_wall_item_ongoing_layout, parent, false)
        )
    }

    /**
     * Each view is looked up once per holder; the nullable lookups let the binding code skip any
     * id the inflated layout lacks.
     */
    class OnGoingItemViewHolder(val mRootView: View) : RecyclerView.ViewHolder(mRootView) {
        val mOfferIconView = itemView.findViewById<ImageView>(R.id.roulax_ongoing_item_icon)
        val mOfferTitleView = itemView.findViewById<TextView>(R.id.roulax_ongoing_item_title)
        val mRewardIconView =
            itemView.findViewById<ImageView>(R.id.roulax_ongoing_item_reward_icon)
        val mRewardTextView =
            itemView.findViewById<TextView>(R.id.roulax_ongoing_item_reward_text)
        val mTaskRecyclerView =
            itemView.findViewById<RecyclerView>(R.id.roulax_ongoing_item_task_rv)
        val mHeaderContainer = itemView.findViewById<ViewGroup>(R.id.roulax_ongoing_item_header_container)
        val mPerMinRewardIconView = itemView.findViewById<ImageView?>(R.id.roulax_item_currtask_reward_per_min_icon)
        val mPerMinRewardNumView = itemView.findViewById<CustomStyleTextView?>(R.id.roulax_item_currtask_reward_per_min_num)
        val mPerMinRewardTypeView = itemView.findViewById<TextView?>(R.id.roulax_item_currtask_reward_per_min_type)
        val mCollapseMiddleGroup =  itemView.findViewById<Group?>(R.id.roulax_ongoing_item_expand_group)
        val mPlayButton = itemView.findViewById<View?>(R.id.roulax_ongoing_item_reward_per_min)
        val mBigPlayButton = itemView.findViewById<TextView?>(R.id.roulax_ongoing_item_reward_play_btn_big)
        val mBigCountdownLockLayer = itemView.findViewById<ViewGroup?>(R.id.roulax_ongoing_item_big_lock)
        val mBigCountdownLockText = itemView.findViewById<TextView?>(R.id.roulax_ongoing_item_big_lock_countdown)
        val mCollapseArrowView = itemView.findViewById<ImageView?>(R.id.roulax_ongoing_item_arrow)
        val mTaskStatusLay = itemView.findViewById<View?>(R.id.roulax_ongoing_item_task_status_container)
        val mTaskStatus = itemView.findViewById<TextView?>(R.id.roulax_task_status)
    }

    /**
     * Swapping the list cancels the shared timer, so the next bind of an available time task
     * starts a fresh one from PlayTimeManager's current countdown.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(pOnGoingBeanList: List<OnGoingBean>) {
        mOnGoingBeanList = pOnGoingBeanList
        mCountdownTimer?.cancel()
        mCountdownTimer = null
        // The refresh is posted through ThreadPoolManage, so setData can be called off the main
        // thread.
        ThreadPoolManage.runOnUiThread { notifyDataChanged(this) }
    }

    fun setOnItemClickListener(pListener: (Int, OnGoingBean, ClickAction) -> Unit) {
        mOnItemClickListener = pListener
    }

    private fun handleTaskStatus(holder: OnGoingItemViewHolder, bean: OnGoingBean) {
        holder.mTaskStatusLay?.apply {
            // When pendingShow is 2 the tag is hidden but keeps its space, and no click listener
            // is set on it.
            if (mOWConfig.getSettingCopy()?.pendingShow == 2) {
                visibility = View.INVISIBLE
                return@apply
            }

            visibility = View.VISIBLE
            // Any offerStatus other than 2 falls back to the pending style and label.
            if (bean.offerStatus == 2) {// 2=可领取
                setBackgroundResource(R.drawable.roulax_bg_wall_task_status_available)
                holder.mTaskStatus?.text = mContext.getString(R.string.roulax_available)
            } else {
                setBackgroundResource(R.drawable.roulax_bg_wall_task_status_pending)
                holder.mTaskStatus?.text = mContext.getString(R.string.roulax_pending)
            }

            setOnClickListener { onTaskStatusClick(this@OnGoingAdapter, bean, it) }
        }
    }

    /**
     * SMALL_BUTTON and BIG_BUTTON come from the two play buttons, and EXPAND and COLLAPSE come
     * from header taps.
     */
    enum class ClickAction {
        SMALL_BUTTON,
        BIG_BUTTON,
        EXPAND,
        COLLAPSE
    }

    private fun startCountdownTimer() {
        // The countdown length is read from PlayTimeManager in seconds, then converted to
        // milliseconds for CountDownTimer.
        val startTimeInSeconds = PlayTimeManager.INSTANCE.countdown
        val duration = startTimeInSeconds * 1000L
        val interval = 1000L

        mCountdownTimer = object : CountDownTimer(duration, interval) {
            // Remembers the last second value sent to the rows, so onFinish can tell whether zero
            // was already delivered.
            var remainingSeconds = 0L
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the milliseconds, so 4999 ms left is reported as 4
                // seconds.
                val secondsRemaining = millisUntilFinished / 1000
                remainingSeconds = secondsRemaining
                updateCountdownText(secondsRemaining)
            }

            override fun onFinish() {
                // Clearing the field here means a later bind of a still-available time task starts
                // a new timer.
                mCountdownTimer = null
                // The final onTick can land above zero, so onFinish sends the closing zero itself
                // unless a tick already did.
                if (remainingSeconds != 0L) {
                    updateCountdownText(0)
                }
            }
        }.start()
    }


    private fun updateCountdownText(elapsedTimeInSeconds: Long) {
        // Ticks are posted to the UI thread before the rows are changed and rebound.
        ThreadPoolManage.runOnUiThread { onCountdownTick(this, elapsedTimeInSeconds) }
    }

    companion object {
        private fun onSmallButtonClick(adapter: OnGoingAdapter, position: Int, view: View) {
            // Uses the position captured when the row was bound; the list must already be set,
            // which holds for any bound row.
            adapter.mOnItemClickListener?.invoke(position, adapter.mOnGoingBeanList!![position], ClickAction.SMALL_BUTTON)
        }

        private fun onTaskStatusClick(adapter: OnGoingAdapter, bean: OnGoingBean, view: View) {
            val location = intArrayOf(0, 0)
            // location[1] becomes the tag's top in window coordinates, and half the height is
            // added to report its vertical centre.
            view.getLocationInWindow(location)
            val y = location[1]
            adapter.mOnClickQues?.invoke(view.height / 2 + y, bean.offerStatus)
        }

        private fun onCountdownTick(adapter: OnGoingAdapter, elapsedTimeInSeconds: Long) {
            adapter.mOnGoingBeanList?.let {
                // Only available time-type beans are changed, and each changed row is rebound
                // individually.
                it.forEachIndexed { index, onGoingBean ->
                    if (onGoingBean.taskType == 1 && onGoingBean.isAvailable) {
                        if (elapsedTimeInSeconds == 0L) {
                            // A taskAvailableTime of 1 clears the lock bit in changeCollapsed, so
                            // on rebind the lock layer gives way to the play buttons.
                            it[index].taskAvailableTime = 1
                        }
                        it[index].createdAt = elapsedTimeInSeconds
                        adapter.notifyItemChanged(index)
                    }
                }
                // The listener fires after all rows have been marked, and only on the zero tick.
                if (elapsedTimeInSeconds == 0L) {
                    adapter.mCountdownListener?.invoke()
                }
            }
        }


        private fun onBigButtonClick(adapter: OnGoingAdapter, position: Int, view: View) {
            adapter.mOnItemClickListener?.invoke(position, adapter.mOnGoingBeanList!![position], ClickAction.BIG_BUTTON)
        }


        private fun onExpandItemClick(bean: OnGoingBean, adapter: OnGoingAdapter, position: Int, holder: OnGoingItemViewHolder, view: View) {
            // toggleVisible returns the new flag; true maps to the COLLAPSE action and the
            // collapsed layout, matching how onBindViewHolder reads isVisible().
            val isVisible = bean.toggleVisible()
            adapter.mOnItemClickListener?.invoke(
                position,
                adapter.mOnGoingBeanList!![position],
                if (isVisible) ClickAction.COLLAPSE else ClickAction.EXPAND
            )
            adapter.changeCollapsed(
                holder,
                if (isVisible) 0 else 2,
                bean
            )
        }

        @SuppressLint("NotifyDataSetChanged")
        private fun notifyDataChanged(adapter: OnGoingAdapter) {
            // Posted from setData through ThreadPoolManage.runOnUiThread.
            adapter.notifyDataSetChanged()
        }

        private fun onTimeLockClick(adapter: OnGoingAdapter, position: Int, bean: OnGoingBean, view: View) {
            adapter.mOnTaskTimeLockClickListener?.invoke(position, bean)
        }
    }

    fun setTaskTimeLockClickListener(onTaskTimeLockClickListener: (Int, OnGoingBean) -> Unit) {
        mOnTaskTimeLockClickListener = onTaskTimeLockClickListener
    }

    /**
     * Should be called when the hosting screen is torn down; otherwise the timer keeps posting
     * ticks to this adapter.
     */
    fun onDestroy() {
        mExposureTaskManager.release()
        mCountdownTimer?.cancel()
        mCountdownTimer = null
    }

    fun setCountdownListener(countdownListener: () -> Unit) {
        mCountdownListener = countdownListener
    }
}
