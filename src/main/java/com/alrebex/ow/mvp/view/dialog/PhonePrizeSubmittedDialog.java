/*
 * Shows the phone-prize submitted message with two actions. A close icon dismisses the dialog, and
 * a check button passes the dialog to a one-argument callback without closing it. The close icon
 * always goes through the overridden dismiss, which reports to the close callback before the base
 * dismissal.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alrebex.ow.R;
import com.alrebex.ow.widget.BasePressBackDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PhonePrizeSubmittedDialog extends BasePressBackDialog {

    private final Function1 checkPrizeListener;
    private final Function0 closeListener;

    public PhonePrizeSubmittedDialog(
            FragmentActivity activity,
            Function1 onCheckPrizeClickListener,
            Function0 onCloseListener
    ) {
        super(activity);
        this.checkPrizeListener = onCheckPrizeClickListener;
        this.closeListener = onCloseListener;
        // An empty handler, so taps on the dialog root are consumed.
        inflate(activity, R.layout.roulax_wall_dialog_prize_submitted, this).setOnClickListener(v -> ignoreClickStatic(v));
        ((ImageView) findViewById(R.id.roulax_prize_submitted_close)).setOnClickListener(new PhoneSubmittedClickListener(this, 0));
        ((TextView) findViewById(R.id.roulax_prize_check)).setOnClickListener(new PhoneSubmittedClickListener(this, 1));

        TextView textView = findViewById(R.id.roulax_prize_submitted_desc);
        // The description is replaced at construction with the phone-prize submitted string
        // resource, so any text the layout sets is not shown.
        textView.setText(activity.getString(R.string.roulax_prize_phoneprize_submitted));
    }

    // Empty handler: the dialog root only consumes the click.
    private static final void ignoreClick(View view) {

    }

    private static final void onCheckPrizeClick(PhonePrizeSubmittedDialog dialog, View view) {
        // The dialog is left open; the callback gets it and can dismiss it itself.
        dialog.checkPrizeListener.invoke(dialog);
    }

    public static void ignoreClickStatic(View view) {
        ignoreClick(view);
    }

    public static void onCheckPrizeClickStatic(PhonePrizeSubmittedDialog dialog, View view) {
        onCheckPrizeClick(dialog, view);
    }

    public static void onCloseClickStatic(PhonePrizeSubmittedDialog dialog, View view) {
        onCloseClick(dialog, view);
    }

    private static final void onCloseClick(PhonePrizeSubmittedDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void dismiss() {
        // Invoked on each call before the base dismissal, so a second dismiss notifies the
        // callback again.
        closeListener.invoke();
        super.dismiss();
    }

}
