/*
 * Shows in-app prizes in a RecyclerView and reports clicks and exposures through callbacks set by
 * the host. setDataList replaces the list and redraws every row. When attached, the adapter keeps
 * the RecyclerView and adds a scroll listener, so each time scrolling settles
 * calculateItemExposure walks the visible rows and fires the exposure callback for each newly seen
 * one, using mCompleteExposureSet to remember positions already reported. Prizes with both
 * isTypeTwo and isExchanged set are drawn as sold out and their clicks are ignored.
 */
package com.alrebex.ow.mvp.view.fragment.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrebex.ow.R
import com.alrebex.ow.mvp.model.entity.InAppPrizeBean
import com.bumptech.glide.Glide
import com.alrebex.rcommonlib.utils.VisibleUtil

class InAppPrizeRecyclerViewAdapter :
    RecyclerView.Adapter<InAppPrizeRecyclerViewAdapter.InAppPrizeViewHolder>() {

    private var onItemClickListener: ((Int, InAppPrizeBean) -> Unit)? = null
    private var onItemExposureListener: ((Int, InAppPrizeBean) -> Unit)? = null
    private var mData: List<InAppPrizeBean> = listOf()
    /**
     * Holds adapter positions, not items, that have fired the exposure callback; nothing in this
     * class removes entries, so each position reports at most once for the adapter's life.
     */
    private val mCompleteExposureSet = mutableSetOf<Int>()
    /**
     * Set in onAttachedToRecyclerView; calculateItemExposure returns early while it is null.
     */
    private var mRecyclerView: RecyclerView? = null

    override fun getItemCount(): Int {
        return mData.size
    }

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
     * Public so the host can also run it directly, since the scroll listener only calls it once
     * scrolling stops. The layout manager must be a LinearLayoutManager or a subclass of it, or
     * the cast throws.
     */
    fun calculateItemExposure() {
        val recyclerView = mRecyclerView ?: return
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Example: with rows 2 to 5 on screen, positions 2..5 are checked; a row whose holder is
        // not found, or whose index is past the end of mData, is skipped.
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            val viewHolder = mRecyclerView!!.findViewHolderForAdapterPosition(i)
            val view = viewHolder?.itemView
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

    fun setDataList(data: List<InAppPrizeBean>) {
        this.mData = data
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (Int, InAppPrizeBean) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setOnItemExposureListener(listener: (Int, InAppPrizeBean) -> Unit) {
        this.onItemExposureListener = listener
    }

    /**
     * The click listener is set anew on every bind, which also replaces the no-op listener a
     * recycled sold-out row may still carry.
     */
    override fun onBindViewHolder(holder: InAppPrizeViewHolder, position: Int) {
        val item = mData[position]
        val context = holder.itemView.context
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(position, item)
        }
        holder.itemScoreTextView.text = item.priceAmount.toString()
        Glide.with(context).load(item.image).into(holder.itemImg)
        holder.itemName.text = item.displayName
        if (item.isTypeTwo && item.isExchanged) {
            holder.itemSoldOutTextView.visibility = View.VISIBLE
            holder.itemScoreLayout.setBackgroundResource(R.drawable.roulax_bg_wall_sold_out_score)
            holder.itemView.setOnClickListener { /* Do nothing - item is sold out */ }
        } else {
            // Restores the layout's own visibility and background captured in the holder, because
            // a recycled row may still show sold-out styling.
            holder.itemSoldOutTextView.visibility = holder.defaultSoldOutVisibility
            holder.itemScoreLayout.background = holder.defaultScoreBackground
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InAppPrizeViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.roulax_wall_item_inapp_prize, parent, false)
        return InAppPrizeViewHolder(itemView)
    }

    /**
     * requireViewById throws if the layout lacks an id, so these views can be non-null.
     */
    class InAppPrizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemScoreTextView: TextView = itemView.requireViewById(R.id.roulax_inapp_prize_item_score_text)
        val itemImg: ImageView = itemView.requireViewById(R.id.roulax_inapp_prize_item_icon)
        val itemName: TextView = itemView.requireViewById(R.id.roulax_inapp_prize_item_title)
        val itemSoldOutTextView: TextView = itemView.requireViewById(R.id.roulax_inapp_prize_item_soldout)
        val itemScoreLayout: View = itemView.requireViewById(R.id.roulax_inapp_prize_item_score_layout)
        /**
         * Captured at construction, before any bind changes them, to serve as the reset values in
         * onBindViewHolder.
         */
        val defaultSoldOutVisibility: Int = itemSoldOutTextView.visibility
        val defaultScoreBackground: Drawable? = itemScoreLayout.background
    }
}
