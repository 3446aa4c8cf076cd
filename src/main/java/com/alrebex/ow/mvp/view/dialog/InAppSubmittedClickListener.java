/*
 * Forwards a click to the in-app submitted dialog's static handlers, passing along the dialog
 * captured at construction and the clicked view.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.view.View;

public final class InAppSubmittedClickListener implements View.OnClickListener {
    public final int type;
    public final InAppPrizeSubmittedDialog dialog;

    public InAppSubmittedClickListener(InAppPrizeSubmittedDialog inAppPrizeSubmittedDialog,
            int i) {
        this.type = i;
        this.dialog = inAppPrizeSubmittedDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        InAppPrizeSubmittedDialog inAppPrizeSubmittedDialog = this.dialog;
        // Only code 0 reaches closeClick; every other value, not just 1, runs checkPrizeClick, so
        // an unexpected code acts as a check tap.
        switch (i) {
            case 0:
                InAppPrizeSubmittedDialog.closeClick(inAppPrizeSubmittedDialog, view);
                return;
            default:
                InAppPrizeSubmittedDialog.checkPrizeClick(inAppPrizeSubmittedDialog, view);
                return;
        }
    }
}
