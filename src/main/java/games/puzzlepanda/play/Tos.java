/*
 * Terms screen with a status view and two buttons: close goes to TosClickListener 0 and accept to
 * TosClickListener 1. busy starts false and is only a field here, for those listeners to use.
 */
package games.puzzlepanda.play;

import android.os.Bundle;
import android.widget.TextView;

import app.listeners.TosClickListener;
import app.ui.FullscreenActivity;

/**
 * The terms of use: accept stores "tos" and opens Home; close leaves (TosClickListener).
 */
public class Tos extends FullscreenActivity {

    public boolean busy;
    public TextView statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tos);
        statusView = findViewById(R.id.tos_statusView);
        findViewById(R.id.tos_close).setOnClickListener(new TosClickListener(this, 0));
        findViewById(R.id.tos_accept).setOnClickListener(new TosClickListener(this, 1));
    }
}
