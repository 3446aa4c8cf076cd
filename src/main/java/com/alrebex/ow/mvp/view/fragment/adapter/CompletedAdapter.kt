/*
 * Shows a list of completed offers in a RecyclerView, each row with the offer icon, name,
 * formatted finish time, a reward icon from the config and the earned reward. setData replaces the
 * whole list and redraws it, and onBindViewHolder reads its row from that list, doing nothing
 * while no list has been set. Exposure work goes through an ExposureTracker: the host calls
 * calculateExposure with the RecyclerView to pass it the current list, cancelExposureTask to drop
 * pending work, and onDestroy to release it.
 */
package com.alrebex.ow.mvp.view.fragment.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrebex.ow.R
import com.alrebex.ow.core.manager.ExposureTracker
import com.alrebex.ow.entity.OWConfig
import com.alrebex.ow.mvp.model.entity.OnGoingBean
import com.alrebex.rcommonlib.ext.dip2px
import com.alrebex.rcommonlib.ext.loadRadius
import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CompletedAdapter(
    private val mContext: Context,
    private val mOWConfig: OWConfig
) : RecyclerView.Adapter<CompletedAdapter.CompletedItemViewHolder>() {

    /**
     * Null until setData is first called; until then getItemCount reports 0 and binding is
     * skipped.
     */
    private var mCompletedList: List<OnGoingBean>? = null
    private val mExposureTaskManager: ExposureTracker<OnGoingBean> = ExposureTracker()

    init {
        // Set once here, before calculateExposure can hand any list to the tracker.
        mExposureTaskManager.setReportOnce(false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(pCompletedList: List<OnGoingBean>) {
        this.mCompletedList = pCompletedList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mCompletedList?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CompletedItemViewHolder {
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.roulax_wall_item_completed_layout, parent, false)
        return CompletedItemViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: CompletedItemViewHolder,
        position: Int
    ) {
        mCompletedList?.let { list ->
            val offer = list[position]
            val root = holder.mRootView
            // The cast relies on the row being inflated with the RecyclerView as parent, which
            // gives it RecyclerView.LayoutParams.
            val lp = root.layoutParams as RecyclerView.LayoutParams
            // The last item gets a larger bottom margin
            lp.setMargins(
                mContext.dip2px(1F),
                0,
                mContext.dip2px(1F),
                mContext.dip2px(if (position == list.size - 1) 22F else 5F)
            )
            // Margins are set on every bind, so a recycled row that was last falls back to 5dp.
            // Example: with 3 offers, position 2 gets a 22dp bottom margin and positions 0 and 1
            // get 5dp.
            root.layoutParams = lp

            holder.mOfferIcon?.let { icon ->
                icon.loadRadius(offer.taskIcon, 7F)
            }
            holder.mOfferTitle?.setText(offer.taskName)
            // finishTime is in seconds while Date takes milliseconds, so a value of 1700 becomes
            // 1700000 ms; the pattern comes from a string resource and is applied with Locale.US.
            holder.mEndTime?.setText(
                SimpleDateFormat(mContext.getString(R.string.roulax_task_finish_time), Locale.US)
                    .format(Date(offer.finishTime * 1000L))
            )

            // The reward icon comes from the config, not the offer, so every row shows the same
            // image.
            holder.mRewardIcon?.let { icon ->
                Glide.with(holder.mRootView)
                    .load(mOWConfig.settingCopy?.vcIcon)
                    .into(icon)
            }
            // Shown with a leading plus, so a totalReward of 50 reads +50.
            holder.mRewardNum?.setText("+${offer.totalReward}")
        }
    }

    /**
     * Does nothing until setData has supplied a list.
     */
    fun calculateExposure(recyclerView: RecyclerView) {
        mCompletedList?.let {
            mExposureTaskManager.trackVisibleItems(recyclerView, it)
        }
    }

    fun cancelExposureTask() {
        mExposureTaskManager.cancelPendingTasks()
    }

    fun setOnItemExposureListener(listener: ExposureTracker.ExposureListener<OnGoingBean>) {
        mExposureTaskManager.setListener(listener)
    }

    fun onDestroy() {
        mExposureTaskManager.release()
    }

    /**
     * Each view is looked up once per holder and is nullable, so the bind code skips any view the
     * layout does not contain.
     */
    class CompletedItemViewHolder(val mRootView: View) : RecyclerView.ViewHolder(mRootView) {
        val mOfferIcon: ImageView? =
            mRootView.findViewById(R.id.roulax_completed_item_icon)
        val mOfferTitle: TextView? =
            mRootView.findViewById(R.id.roulax_completed_item_title)
        val mEndTime: TextView? =
            mRootView.findViewById(R.id.roulax_completed_item_end_time)
        val mRewardIcon: ImageView? =
            mRootView.findViewById(R.id.roulax_completed_item_reward_icon)
        val mRewardNum: TextView? =
            mRootView.findViewById(R.id.roulax_completed_item_reward_num)
    }
}
