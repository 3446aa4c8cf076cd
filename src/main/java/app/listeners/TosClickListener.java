/*
 * Handles the terms screen's two buttons. Mode 0 closes the screen. Any other mode accepts the
 * terms, opens Home and closes the screen. Once acceptance has started, the busy flag makes both
 * buttons do nothing.
 */
package app.listeners;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import games.puzzlepanda.play.Home;
import games.puzzlepanda.play.R;
import games.puzzlepanda.play.Tos;

public final class TosClickListener implements View.OnClickListener {

    public final int mode;
    public final Tos tos;

    public TosClickListener(Tos tos, int mode) {
        this.mode = mode;
        this.tos = tos;
    }

    @Override
    public final void onClick(View v) {
        Tos t = tos;

        switch(mode) {
            case 0:
                if (!t.busy) {
                    t.finish();
                }
            break;
            default :
                t.statusView.setText(t.getString(R.string.please_wait));

                // Setting busy before starting Home stops a second quick tap from opening Home
                // twice. The wait text is still set on every tap.
                if (!t.busy) {
                    t.busy = true;
                    Intent intent = new Intent(t, Home.class);
                    t.startActivity(intent);
                    // The accepted flag is saved as "tos" in the default shared preferences.
                    PreferenceManager.getDefaultSharedPreferences(t.getApplicationContext()).edit().putBoolean("tos", true).apply();
                    t.finish();
                }
            break;
        }
    }
}
