/*
 * Shows the remark of a tapped history row in a detail dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.dialogs.DialogUtils;

import games.puzzlepanda.play.wHistory;

public final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    public final wHistory history;

    public HistoryItemClickListener(wHistory history) {
        this.history = history;
    }

    @Override
    public final void onItemClick(AdapterView p, View v, int pos, long id) {
        // Show the item's remark.
        wHistory w = history;
        // The adapter's getItem returns the row's message string. That string is empty when the
        // stored entry had no third part.
        String remark = p.getAdapter().getItem(pos).toString();

        // Rows without a remark do nothing when tapped.
        if(!remark.isEmpty()) {
            DialogUtils.showDetail(w, remark, false);
        }
    }
}
