/*
 * Closes the history screen when its button is clicked. The mode chosen at construction does not
 * change the result, because both switch branches finish the wHistory activity.
 */
package app.listeners;

import android.view.View;

import games.puzzlepanda.play.wHistory;

public final class HistoryClickListener implements View.OnClickListener {

    public final int mode;
    public final wHistory history;

    public HistoryClickListener(wHistory history, int mode) {
        this.mode = mode;
        this.history = history;
    }

    @Override
    public final void onClick(View v) {
        wHistory w = history;

        switch(mode) {
            case 0:
                w.finish();
            break;
            default :
                w.finish();
            break;
        }
    }
}
