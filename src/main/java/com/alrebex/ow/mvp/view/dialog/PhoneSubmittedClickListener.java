/*
 * Forwards clicks from the submitted dialog's close icon and check button to its static handlers,
 * using the dialog captured at construction.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.view.View;

public final class PhoneSubmittedClickListener implements View.OnClickListener {
    public final int type;
    public final PhonePrizeSubmittedDialog dialog;

    public PhoneSubmittedClickListener(PhonePrizeSubmittedDialog phonePrizeSubmittedDialog,
            int i) {
        this.type = i;
        this.dialog = phonePrizeSubmittedDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        PhonePrizeSubmittedDialog phonePrizeSubmittedDialog = this.dialog;
        // Code 0 dismisses the dialog; any other value runs the check-prize callback with the
        // dialog left open.
        switch (i) {
            case 0:
                PhonePrizeSubmittedDialog.onCloseClickStatic(phonePrizeSubmittedDialog, view);
                return;
            default:
                PhonePrizeSubmittedDialog.onCheckPrizeClickStatic(phonePrizeSubmittedDialog, view);
                return;
        }
    }
}
