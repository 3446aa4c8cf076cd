/*
 * Collects a number typed into an EditText, shown after the prize's phone prefix, and on confirm
 * hands both the dialog and the typed text to a two-argument callback from the caller. Nothing in
 * this class dismisses the dialog on confirm, so the callback receives the dialog and can close it
 * or keep it open.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alrebex.ow.R;
import com.alrebex.ow.mvp.model.entity.PhonePrizeBean;
import com.alrebex.ow.widget.BasePressBackDialog;
import kotlin.jvm.functions.Function2;


public final class PhonePrizeNumberConfirmDialog extends BasePressBackDialog {

    private final PhonePrizeBean prizeBean;
    /**
     * Called as invoke(dialog, number), where number is the EditText content exactly as typed,
     * with no trimming or checks.
     */
    private final Function2 confirmListener;

    public PhonePrizeNumberConfirmDialog(
            FragmentActivity activity,
            PhonePrizeBean phonePrizeBean,
            Function2 onConfirmClickListener
    ) {
        super(activity);
        this.prizeBean = phonePrizeBean;
        this.confirmListener = onConfirmClickListener;
        // View.inflate with a root returns that root, so this listener sits on the dialog itself.
        // Its handler does nothing, so taps on the backdrop are consumed.
        inflate(activity, R.layout.roulax_wall_dialog_phone_prize_numberedit, this).setOnClickListener(v -> onEditClickStatic(v));
        ((TextView) findViewById(R.id.roulax_phone_prize_number_edit_btn)).setOnClickListener(v -> onConfirmClickStatic(this, v));
        ((TextView) findViewById(R.id.roulax_phone_prize_number_pref_value)).setText("+" + phonePrizeBean.getPhonePref());
    }

    // Empty handler: the dialog root only consumes the click.
    private static final void ignoreClick(View view) {

    }

    /**
     * Public entry used by the confirm button's lambda; it only forwards to the private handler.
     */
    public static void onConfirmClickStatic(PhonePrizeNumberConfirmDialog dialog, View view) {
        onConfirmClick(dialog, view);
    }

    public static void onEditClickStatic(View view) {
        ignoreClick(view);
    }

    private static final void onConfirmClick(PhonePrizeNumberConfirmDialog dialog, View view) {
        // The text is read at click time rather than at construction, so the callback sees the
        // latest input, including an empty string if nothing was typed.
        Editable text = ((EditText) dialog.findViewById(R.id.roulax_phone_prize_number_edit)).getText();
        dialog.confirmListener.invoke(dialog, text.toString());
    }

}
