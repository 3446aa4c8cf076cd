/*
 * Routes a click to one of several static handlers chosen by an integer code fixed at
 * construction, so one listener class serves many views without a class per handler. Each handler
 * receives only the clicked view and no owning object.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.view.View;

import com.alrebex.ow.mvp.view.fragment.DiscoveryFragment;
import com.alrebex.ow.mvp.view.fragment.adapter.InAppPrizeRecyclerViewAdapter;
import com.alrebex.ow.widget.TaskStatusQuesView;
import com.alrebex.playercommon.ui.VideoLoadingView;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Picks the handler in onClick: codes 0 to 10 each map to one target, and any other value,
     * including negatives, falls to the default branch.
     */
    public final int type;

    public DialogClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        // Codes 5, 6 and 7 reach handlers whose shown bodies are empty, so those clicks are
        // consumed with no effect.
        switch (this.type) {
            case 0:
                DiscoveryDetailDialog.ignoreClick(view);
                return;
            case 1:
                InAppPrizeExchangeDialog.ignoreClick(view);
                return;
            case 2:
                InAppPrizeSubmittedDialog.ignoreClick(view);
                return;
            case 3:
                MyPrizeRewardRecordDialog.ignoreClick(view);
                return;
            case 4:
                PhonePrizeExchangeDialog.ignoreClick(view);
                return;
            case 5:
                PhonePrizeNumberConfirmDialog.onEditClickStatic(view);
                return;
            case 6:
                PhonePrizeNumberSecConfirmDialog.ignoreClickStatic(view);
                return;
            case 7:
                PhonePrizeSubmittedDialog.ignoreClickStatic(view);
                return;
            case 8:
                DiscoveryFragment.handleViewClick(view);
                return;
            case 9:
                InAppPrizeRecyclerViewAdapter.onClickIgnored(view);
                return;
            case 10:
                TaskStatusQuesView.onCloseClick(view);
                return;
            default:
                VideoLoadingView.handleViewClick(view);
                return;
        }
    }
}
