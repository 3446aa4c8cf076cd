/*
 * Sends a button click on an OnGoingAdapter row to that adapter's static small-button or
 * big-button handler, with the position fixed at construction.
 */
package com.alrebex.ow.mvp.view.fragment.adapter;

import android.view.View;

// Button click listener for OnGoingAdapter; mode 0 is the small button, any other mode the big one
public final class OnGoingClickListener implements View.OnClickListener {

    /**
     * Final, so later changes to the adapter's list do not update it.
     */
    public final int position;
    public final OnGoingAdapter adapter;
    public final int mode;

    public OnGoingClickListener(OnGoingAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        OnGoingAdapter adapter = this.adapter;
        int position = this.position;
        // Any nonzero mode, including a negative one, reaches onBigButtonClick.
        switch (this.mode) {
            case 0:
                OnGoingAdapter.onSmallButtonClick(adapter, position, view);
                return;
            default:
                OnGoingAdapter.onBigButtonClick(adapter, position, view);
        }
    }
}
