/*
 * Shows the redeem history as a list screen. HistoryAdapter supplies the rows,
 * HistoryItemClickListener handles a tapped row, and HistoryClickListener mode 0 is wired to the
 * back button.
 */
package games.puzzlepanda.play;

import android.os.Bundle;
import android.widget.ListView;

import app.listeners.HistoryAdapter;
import app.listeners.HistoryClickListener;
import app.listeners.HistoryItemClickListener;
import app.ui.FullscreenActivity;

/**
 * Redeem history: one row per entry of Gift.giftState; a row with a remark opens it.
 */
public class wHistory extends FullscreenActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, otherwise the list and the back
        // button are not found.
        setContentView(R.layout.whistory);
        ListView listView = findViewById(R.id.whistory_listView);
        listView.setAdapter(new HistoryAdapter(this));
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        findViewById(R.id.whistory_back).setOnClickListener(new HistoryClickListener(this, 0));
    }
}
