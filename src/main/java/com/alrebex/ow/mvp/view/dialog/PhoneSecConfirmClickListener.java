/*
 * Forwards clicks from the second confirmation dialog's buttons to its static handlers, using an
 * integer code to pick confirm or cancel and the dialog captured at construction.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.view.View;

public final class PhoneSecConfirmClickListener implements View.OnClickListener {
    public final int type;
    public final PhonePrizeNumberSecConfirmDialog dialog;

    public PhoneSecConfirmClickListener(PhonePrizeNumberSecConfirmDialog phonePrizeNumberSecConfirmDialog,
            int i) {
        this.type = i;
        this.dialog = phonePrizeNumberSecConfirmDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        PhonePrizeNumberSecConfirmDialog phonePrizeNumberSecConfirmDialog = this.dialog;
        // Only 0 confirms; any other value, not just 1, cancels, which dismisses the dialog and
        // fires its close callback.
        switch (i) {
            case 0:
                PhonePrizeNumberSecConfirmDialog.onConfirmClick(phonePrizeNumberSecConfirmDialog, view);
                return;
            default:
                PhonePrizeNumberSecConfirmDialog.onCancelClickStatic(phonePrizeNumberSecConfirmDialog, view);
                return;
        }
    }
}
