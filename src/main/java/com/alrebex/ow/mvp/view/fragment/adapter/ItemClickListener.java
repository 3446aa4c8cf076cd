/*
 * Forwards an item click to OnGoingAdapter.onExpandItemClick or QAAdapter.handleItemClick. It
 * passes the bean, adapter, view holder and position captured at construction, plus the clicked
 * view.
 */
package com.alrebex.ow.mvp.view.fragment.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import com.alrebex.ow.mvp.model.entity.QABean;

// Item click listener; mode 0 targets OnGoingAdapter, mode 1 targets QAAdapter
public final class ItemClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;
    public final Object data;
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int mode;

    /**
     * This typed constructor sets mode 0, so the casts in onClick's case 0 cannot fail for
     * listeners built here.
     */
    public ItemClickListener(OnGoingBean data, OnGoingAdapter adapter, int position, OnGoingAdapter.OnGoingItemViewHolder holder) {
        this.mode = 0;
        this.data = data;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Sets mode 1, which onClick reaches through the default branch. The holder comes before the
     * position here, as it does in QAAdapter.handleItemClick.
     */
    public ItemClickListener(QABean data, QAAdapter adapter, QAAdapter.QAItemViewHolder holder, int position) {
        this.mode = 1;
        this.data = data;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Object data = this.data;
        RecyclerView.Adapter adapter = this.adapter;
        int index = this.position;
        RecyclerView.ViewHolder holder = this.holder;
        // The constructors set mode only to 0 or 1 and the field is final, so default stands for
        // mode 1.
        switch (this.mode) {
            case 0:
                OnGoingAdapter.onExpandItemClick((OnGoingBean) data, (OnGoingAdapter) adapter, index, (OnGoingAdapter.OnGoingItemViewHolder) holder, view);
                return;
            default:
                QAAdapter.handleItemClick((QABean) data, (QAAdapter) adapter, (QAAdapter.QAItemViewHolder) holder, index, view);
        }
    }
}
