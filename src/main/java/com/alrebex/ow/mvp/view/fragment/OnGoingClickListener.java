/*
 * Click listener for the two support buttons of OnGoingFragment. Tag 0 calls onSupportClick, and
 * any other tag calls onSupportAltClick, passing the fragment and the clicked view.
 */
package com.alrebex.ow.mvp.view.fragment;

import android.view.View;

public final class OnGoingClickListener implements View.OnClickListener {
    public final int type;
    public final OnGoingFragment fragment;

    public OnGoingClickListener(OnGoingFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        int type = this.type;
        OnGoingFragment onGoingFragment = this.fragment;
        switch (type) {
            case 0:
                OnGoingFragment.onSupportClick(onGoingFragment, view);
                return;
            default:
                OnGoingFragment.onSupportAltClick(onGoingFragment, view);
                return;
        }
    }
}
