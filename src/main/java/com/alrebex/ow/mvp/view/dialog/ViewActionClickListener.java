/*
 * Routes a click to a static handler that acts on a target view fixed at construction, passing the
 * clicked view along.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.view.View;

public final class ViewActionClickListener implements View.OnClickListener {
    public final int type;
    public final View targetView;

    public ViewActionClickListener(View view, int i) {
        this.type = i;
        this.targetView = view;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        View target = this.targetView;
        // Code 0 goes to DiscoveryDetailDialog.detachView; any other value removes the target from
        // its parent through QADialog.onBackClick.
        switch (i) {
            case 0:
                DiscoveryDetailDialog.detachView(target, view);
                return;
            default:
                QADialog.onBackClick(target, view);
                return;
        }
    }
}
