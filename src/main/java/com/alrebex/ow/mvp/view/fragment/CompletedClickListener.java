/*
 * Routes a click to one of two static handlers on CompletedFragment, chosen by the int fixed at
 * construction: 0 calls onSupportClickFirst, and any other value calls onSupportClickSecond, each
 * with the fragment and the clicked view.
 */
package com.alrebex.ow.mvp.view.fragment;

import android.view.View;

public final class CompletedClickListener implements View.OnClickListener {
    public final int type;
    public final CompletedFragment fragment;

    public CompletedClickListener(CompletedFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        int type = this.type;
        CompletedFragment completedFragment = this.fragment;
        switch (type) {
            case 0:
                CompletedFragment.onSupportClickFirst(completedFragment, view);
                break;
            default:
                CompletedFragment.onSupportClickSecond(completedFragment, view);
                break;
        }
    }
}
