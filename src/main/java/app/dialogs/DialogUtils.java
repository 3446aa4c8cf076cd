/*
 * Builds every dialog the screens show from one routine: a dialog with no title, a transparent
 * window background, full width, content height and a dim behind it. The connection-error and
 * message variants wire their button to dismiss first and then act. They show themselves only
 * while the activity is not finishing, and they return the dialog so the caller can keep it and
 * pass it back for reuse.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import games.puzzlepanda.play.R;

import java.util.HashMap;

/**
 * The app's dialogs: loading, layout, connection-error (retry), message and detail dialogs, and
 * the offer parameters that Offers hands to an SDK offer screen in the extra "info".
 */
public final class DialogUtils {

    private DialogUtils() { }

    /** A spinner that stays until its owner dismisses it. */
    public static Dialog createLoadingDialog(Activity activity) {
        // It is dimmed at half strength, lighter than the 0.7 the error and message dialogs use.
        Dialog dialog = createDialog(activity, R.layout.dialog_loading, 0.5f);
        dialog.setCancelable(false);
        return dialog;
    }

    /** A dialog showing the given layout, without title or frame, over a dimmed screen. */
    public static Dialog createDialog(Activity activity, int layout, float dim) {
        Dialog dialog = new Dialog(activity);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // dim runs from 0 (no darkening) to 1 (fully dark), and FLAG_DIM_BEHIND is what makes it
        // take effect.
        window.setDimAmount(dim);
        return dialog;
    }

    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.please_wait));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * This is the same as createProgressDialog: the one-argument overload returns a
     * ProgressDialog, while the three-argument form returns a plain Dialog.
     */
    public static ProgressDialog createDialog(Activity activity) {
        return createProgressDialog(activity);
    }

    /** The offer's parameters: the HashMap in the extra "info" (null when absent). */
    public static HashMap<String, String> readOfferParams(Intent intent) {
        // The cast is unchecked, so an extra under "info" that is not a HashMap throws
        // ClassCastException here; getParams and parseExtras below are plain aliases of this
        // method.
        return (HashMap<String, String>) intent.getSerializableExtra("info");
    }

    public static HashMap<String, String> getParams(Intent intent) {
        return readOfferParams(intent);
    }

    public static HashMap<String, String> parseExtras(Intent intent) {
        return readOfferParams(intent);
    }

    /**
     * The connection-error dialog: previous (when it is one) is shown again, else a new one is made.
     * Its description is reset each time; the retry button closes it and runs retry.
     */
    public static Dialog showDialog(Dialog previous, Activity activity, View.OnClickListener retry) {
        // A previous dialog is reused only if it holds the connection layout's description view. A
        // message dialog kept in the same field fails this test and is replaced by a new
        // connection dialog.
        final Dialog dialog = previous != null && previous.findViewById(R.id.dialog_connection_desc) != null
                ? previous : createDialog(activity, R.layout.dialog_connection, 0.7f);
        dialog.setCancelable(false);
        TextView desc = dialog.findViewById(R.id.dialog_connection_desc);
        desc.setText(R.string.connection_desc);
        desc.setTextColor(activity.getResources().getColor(R.color.dialog_text));
        // The listener is set anew on every call, so a reused dialog runs the latest retry and not
        // the one it was made with.
        dialog.findViewById(R.id.dialog_connection_retry).setOnClickListener(v -> {
            // Dismissing before the retry lets a retry that fails again show this same dialog
            // afresh.
            dialog.dismiss();
            retry.onClick(v);
        });
        // While the activity is finishing, the dialog is built and returned but not shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** A message with an OK button; finish closes the activity on OK. */
    public static Dialog showMessage(Activity activity, String message, boolean finish) {
        return show(activity, activity.getString(R.string.app_name), message, finish, true);
    }

    /** A row's detail text with an OK button; finish closes the activity on OK. */
    public static Dialog showDetail(Activity activity, String detail, boolean finish) {
        return show(activity, null, detail, finish, true);
    }

    /** A message the user cannot go past (banned, unsupported device): OK closes the activity. */
    public static Dialog showMessageDialog(Activity activity, String title, String message) {
        return show(activity, title, message, true, false);
    }

    /**
     * When cancelable is false, the back key and outside taps cannot close the dialog, so OK is
     * the only exit; with finish true, that exit also ends the activity.
     */
    private static Dialog show(final Activity activity, String title, String message, final boolean finish, boolean cancelable) {
        final Dialog dialog = createDialog(activity, R.layout.dialog_message, 0.7f);
        dialog.setCancelable(cancelable);
        TextView titleView = dialog.findViewById(R.id.dialog_message_title);
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) dialog.findViewById(R.id.dialog_message_desc)).setText(message);
        dialog.findViewById(R.id.dialog_message_btn).setOnClickListener(v -> {
            dialog.dismiss();
            if (finish) {
                activity.finish();
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
