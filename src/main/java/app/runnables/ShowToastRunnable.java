/*
 * A job to post on a screen, picked by kind. Kind 8 treats payload as a Dialog, dismisses it if it
 * is showing, then finishes the activity. Any other kind shows String.valueOf(payload) as a long
 * toast.
 */
package app.runnables;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

/**
 * Posted jobs on a screen: kind 8 dismisses the given dialog and closes the screen (Login, once
 * the next screen is open); other kinds show the given message as a long toast.
 */
public final class ShowToastRunnable implements Runnable {

    public final Activity activity;
    public final Object payload;
    public final int kind;

    public ShowToastRunnable(Activity activity, Object payload, int kind) {
        this.activity = activity;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            // The cast throws ClassCastException when kind is 8 but payload isn't a Dialog. A null
            // payload passes the cast, so only finish runs.
            Dialog dialog = (Dialog) payload;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            activity.finish();
        } else {
            // String.valueOf turns a null payload into the text "null" instead of throwing.
            Toast.makeText(activity, String.valueOf(payload), Toast.LENGTH_LONG).show();
        }
    }
}
