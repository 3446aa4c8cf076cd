/*
 * Shows phone prizes in a RecyclerView using the same row layout as the in-app prize list, and
 * reports clicks and first exposures through host callbacks. setDataList replaces the list and
 * redraws. Once attached, the adapter keeps the RecyclerView and listens for scrolling to stop,
 * then calculateItemExposure checks each visible row and fires the exposure callback for any
 * position not yet in mCompleteExposureSet that is at least 90% on screen.
 */
package com.alrebex.ow.mvp.view.fragment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrebex.ow.R
import com.alrebex.ow.mvp.model.entity.PhonePrizeBean
import com.bumptech.glide.Glide
import com.alrebex.rcommonlib.utils.VisibleUtil

class PhonePrizeRecyclerViewAdapter :
    RecyclerView.Adapter<PhonePrizeRecyclerViewAdapter.PhonePrizeViewHolder>() {

    private var onItemClickListener: ((Int, PhonePrizeBean) -> Unit)? = null
    private var onItemExposureListener: ((Int, PhonePrizeBean) -> Unit)? = null
    private var mData: List<PhonePrizeBean> = listOf()
    /**
     * Holds positions already reported; nothing here removes them, so each position fires the
     * exposure callback at most once.
     */
    private val mCompleteExposureSet = mutableSetOf<Int>()
    private var mRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculateItemExposure()
                }
            }
        })
    }

    /**
     * Requires a LinearLayoutManager or subclass, or the cast throws; it can also be called
     * directly by the host.
     */
    fun calculateItemExposure() {
        val recyclerView = mRecyclerView ?: return
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            val viewHolder = mRecyclerView!!.findViewHolderForAdapterPosition(i)
            val view = viewHolder?.itemView
            // Skips rows whose holder is not currently laid out and positions past the end of
            // mData.
            if (view != null && mData.size > i) {
                val item = mData[i]
                // Each position is reported once, when at least 90% of it is visible
                if (!mCompleteExposureSet.contains(i) && VisibleUtil.isViewVisible(view, 0.9F)) {
                    mCompleteExposureSet.add(i)
                    onItemExposureListener?.invoke(i, item)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setDataList(data: List<PhonePrizeBean>) {
        this.mData = data
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (Int, PhonePrizeBean) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setOnItemExposureListener(listener: (Int, PhonePrizeBean) -> Unit) {
        this.onItemExposureListener = listener
    }

    override fun onBindViewHolder(holder: PhonePrizeViewHolder, position: Int) {
        val item = mData[position]
        val context = holder.itemView.context
        // The lambda captures this bind's position and item, so a click reports the values from
        // the latest bind of this row.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(position, item)
        }
        // The shared layout's title is hidden with INVISIBLE so it still takes its space, and its
        // text size is set to 1 so it stays small.
        holder.itemName.visibility = View.INVISIBLE
        holder.itemName.setTextSize(1F)
        Glide.with(context).load(item.img).into(holder.itemImg)
        holder.itemScoreTextView.text = item.price.toString()
        // Phone prizes never show the sold-out label, so it is hidden on every bind.
        holder.itemSoldOutTextView.visibility = View.GONE
    }

    /**
     * Inflates the in-app prize row layout; the holder below reads only four of its views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhonePrizeViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.roulax_wall_item_inapp_prize, parent, false)
        return PhonePrizeViewHolder(itemView)
    }

    class PhonePrizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemScoreTextView: TextView = itemView.requireViewById(R.id.roulax_inapp_prize_item_score_text)
        val itemImg: ImageView = itemView.requireViewById(R.id.roulax_inapp_prize_item_icon)
        val itemName: TextView = itemView.requireViewById(R.id.roulax_inapp_prize_item_title)
        val itemSoldOutTextView: TextView = itemView.requireViewById(R.id.roulax_inapp_prize_item_soldout)
    }
}
