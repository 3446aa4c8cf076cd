/*
 * Shows the phone prefix and number together for a second confirmation. Confirm passes the dialog
 * to a one-argument callback and leaves it open, while cancel dismisses it. Each call to the
 * overridden dismiss first runs a close callback, so the caller is notified whichever button or
 * outside code triggers the close.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alrebex.ow.R;
import com.alrebex.ow.mvp.model.entity.PhonePrizeBean;
import com.alrebex.ow.widget.BasePressBackDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Suppresses the lint warning about passing concatenated text to setText.
 */
@SuppressLint("SetTextI18n")
public final class PhonePrizeNumberSecConfirmDialog extends BasePressBackDialog {

    private final PhonePrizeBean prizeBean;
    private final Function1 confirmListener;
    private final Function0 closeListener;

    public PhonePrizeNumberSecConfirmDialog(
            FragmentActivity activity,
            PhonePrizeBean phonePrizeBean,
            Function1 onConfirmClickListener,
            Function0 onCloseListener
    ) {
        super(activity);
        this.prizeBean = phonePrizeBean;
        this.confirmListener = onConfirmClickListener;
        this.closeListener = onCloseListener;
        // An empty handler, so taps on the dialog root are consumed and go no further.
        inflate(activity, R.layout.roulax_wall_dialog_phone_prize_numberconfirm, this).setOnClickListener(v -> ignoreClickStatic(v));
        ((TextView) findViewById(R.id.roulax_phone_prize_number_confirm)).setOnClickListener(new PhoneSecConfirmClickListener(this, 0));
        ((TextView) findViewById(R.id.roulax_phone_prize_number_confirm_text)).setText("+" + phonePrizeBean.getPhonePref() + " " + phonePrizeBean.getRemark());
        ((TextView) findViewById(R.id.roulax_phone_prize_number_cancel)).setOnClickListener(new PhoneSecConfirmClickListener(this, 1));
    }

    // Empty handler: the dialog root only consumes the click.
    private static final void ignoreClick(View view) {

    }

    private static final void onCancelClick(PhonePrizeNumberSecConfirmDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onCancelClickStatic(PhonePrizeNumberSecConfirmDialog dialog, View view) {
        onCancelClick(dialog, view);
    }

    public static void ignoreClickStatic(View view) {
        ignoreClick(view);
    }

    public static void onConfirmClick(PhonePrizeNumberSecConfirmDialog dialog, View view) {
        onConfirmInvoke(dialog, view);
    }

    private static final void onConfirmInvoke(PhonePrizeNumberSecConfirmDialog dialog, View view) {
        // The dialog stays open here; the callback receives it and decides whether to dismiss.
        dialog.confirmListener.invoke(dialog);
    }

    @Override
    public void dismiss() {
        // Runs before the base dismissal and on every call, so calling dismiss twice notifies the
        // close callback twice.
        closeListener.invoke();
        super.dismiss();
    }
}
