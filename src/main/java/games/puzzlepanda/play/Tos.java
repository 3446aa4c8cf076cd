package games.puzzlepanda.play;

import android.os.Bundle;
import android.widget.TextView;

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
        // The buttons get TosClickListener (0 close, 1 accept) once Home builds (plumbing-login.waiting.patch).
    }
}
