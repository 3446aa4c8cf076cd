/*
 * Closes the clicked dialog and, when dismissActivity is true, also finishes the activity behind
 * it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Button listener that can be used to dismiss dialogs
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final boolean dismissActivity;
    public final Context context;

    public DismissDialogListener(Context context, boolean dismissActivity) {
        this.dismissActivity = dismissActivity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        // When dismissActivity is true, context must be an Activity or this cast throws
        // ClassCastException; the dialog is already dismissed either way.
        if (dismissActivity)
            ((Activity) context).finish();
    }

}
