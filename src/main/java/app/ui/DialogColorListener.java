/*
 * Recolours an AppDialog's button with the fb_color resource each time the dialog is shown.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import resources.ResourceUtils;

import games.puzzlepanda.play.R;

import dialog.AppDialog;

public class DialogColorListener implements DialogInterface.OnShowListener {
    public DialogColorListener(AppDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public final AppDialog dialog;
    public final Context context;


    @Override
    public void onShow(DialogInterface dialogInterface) {
        // dialog.alert.button must be non-null by the time the dialog is shown, or this throws
        // NullPointerException.
        dialog.alert.button.setTextColor(ResourceUtils.getColor(context, R.color.fb_color));
    }
}
