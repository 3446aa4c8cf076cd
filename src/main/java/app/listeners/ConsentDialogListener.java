/*
 * Handles a click in the Splash consent dialog. It closes the dialog, picks the next activity and
 * finishes Splash. The acceptedTos value fixed at construction chooses the branch.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import games.puzzlepanda.play.Home;
import games.puzzlepanda.play.Login;
import games.puzzlepanda.play.Splash;
import games.puzzlepanda.play.Tos;

public final class ConsentDialogListener implements View.OnClickListener {

    public final Splash splash;
    public final Dialog dialog;
    public final boolean acceptedTos;

    public ConsentDialogListener(Splash splash, Dialog dialog, boolean acceptedTos) {
        this.splash = splash;
        this.dialog = dialog;
        this.acceptedTos = acceptedTos;
    }

    @Override
    public final void onClick(View v) {
        Splash s = splash;
        dialog.dismiss();
        Intent intent;

        if(acceptedTos) {
            SharedPreferences prefs = s.prefs;
            // The stored "tos" preference defaults to false. So a user who has never accepted the
            // terms goes to the Tos screen, and anyone else goes to Home.
            boolean tos = prefs.getBoolean("tos", false);

            if(tos) {
                intent = new Intent(s, Home.class);
            }
            else {
                intent = new Intent(s, Tos.class);
            }
        }
        else {
            intent = new Intent(s, Login.class);
        }

        s.startActivity(intent);
        // Finishing Splash after starting the next screen keeps back navigation from returning to
        // it.
        s.finish();
    }
}
