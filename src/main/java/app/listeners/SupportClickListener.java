/*
 * Handles the Support screen's buttons. Mode 0 sends the typed message, and any other mode closes
 * the screen.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import games.puzzlepanda.play.R;
import games.puzzlepanda.play.Support;

public final class SupportClickListener implements View.OnClickListener {

    public final int mode;
    public final Support support;

    public SupportClickListener(Support support, int mode) {
        this.mode = mode;
        this.support = support;
    }

    @Override
    public final void onClick(View v) {
        Support s = support;

        switch(mode) {
            case 0 :
                String msg = s.messageInput.getText().toString();

                // Empty input is ignored without feedback. One to 19 characters show a too-short
                // toast, and 20 or more are submitted.
                if (!msg.isEmpty()) {
                    if (msg.length() < 20) {
                        Toast.makeText(s, s.getString(R.string.msg_short), Toast.LENGTH_LONG).show();
                    }
                    // Submit.
                    else {
                        s.submit(msg, true);
                    }
                }
            break;
            default :
                s.finish();
            break;
        }
    }
}
