/*
 * Forwards a row click to a static handler on one of three adapter classes, chosen by mode. The
 * adapter, position and data fixed at construction are passed to that handler along with the
 * clicked view.
 */
package com.alrebex.ow.mvp.view.fragment.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrebex.ow.mvp.model.entity.InAppPrizeBean;
import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import com.alrebex.ow.mvp.model.entity.PhonePrizeBean;

// Click listener shared by several adapters; mode selects the target handler
public final class AdapterClickListener implements View.OnClickListener {

    public final RecyclerView.Adapter adapter;
    /**
     * Fixed at construction and not refreshed before the click arrives.
     */
    public final int position;
    public final Object data;
    public final int mode;

    public AdapterClickListener(RecyclerView.Adapter adapter, int position, Object data, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int index = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        Object data = this.data;
        // The casts depend on mode. Mode 0 needs an InAppPrizeRecyclerViewAdapter with an
        // InAppPrizeBean, mode 1 an OnGoingAdapter with an OnGoingBean, and any other value a
        // PhonePrizeRecyclerViewAdapter with a PhonePrizeBean. A mismatch throws
        // ClassCastException only when the click happens.
        switch (this.mode) {
            case 0:
                InAppPrizeRecyclerViewAdapter.handleItemClick((InAppPrizeRecyclerViewAdapter) adapter, index, (InAppPrizeBean) data, view);
                return;
            case 1:
                OnGoingAdapter.onTimeLockClick((OnGoingAdapter) adapter, index, (OnGoingBean) data, view);
                return;
            default:
                PhonePrizeRecyclerViewAdapter.handleItemClick((PhonePrizeRecyclerViewAdapter) adapter, index, (PhonePrizeBean) data, view);
        }
    }
}
