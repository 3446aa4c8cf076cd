/*
 * Confirms that a prize request was submitted and offers two actions. The check-prize button
 * passes the dialog to a callback and leaves it open. The close button dismisses the dialog, and
 * every dismiss() call runs the close callback first.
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

public final class InAppPrizeSubmittedDialog extends BasePressBackDialog {
    /**
     * Receives this dialog; closing it is left to the callback.
     */
    private final Function1 onCheckPrizeClickListener;

    private final Function0 onCloseListener;

    public InAppPrizeSubmittedDialog(FragmentActivity activity, Function1 onCheckPrizeClickListener, Function0 onCloseListener) {
        super(activity);
        this.onCheckPrizeClickListener = onCheckPrizeClickListener;
        this.onCloseListener = onCloseListener;
        android.view.View rootView = View.inflate(activity, R.layout.roulax_wall_dialog_prize_submitted, this);
        // Consume clicks on the dialog itself so they do not reach the views underneath
        rootView.setOnClickListener(InAppPrizeSubmittedDialog::noOpClick);
        ((ImageView) findViewById(R.id.roulax_prize_submitted_close)).setOnClickListener(view -> closeClick(this, view));
        ((TextView) findViewById(R.id.roulax_prize_check)).setOnClickListener(view -> checkPrizeClick(this, view));
    }

    private static final void noOpClick(View view) {
    }

    /**
     * Does not dismiss; the callback decides what happens to the dialog.
     */
    static final void checkPrizeClick(InAppPrizeSubmittedDialog dialog, View view) {
        dialog.onCheckPrizeClickListener.invoke(dialog);
    }

    static final void closeClick(InAppPrizeSubmittedDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Runs the close callback before the base dismissal on every call, including calls made by
     * other code.
     */
    @Override
    public void dismiss() {
        this.onCloseListener.invoke();
        super.dismiss();
    }
}
