/*
 * Forwards a click to the in-app exchange dialog's static handlers, passing along the dialog
 * captured at construction and the clicked view.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.view.View;

public final class InAppExchangeClickListener implements View.OnClickListener {
    public final int type;
    public final InAppPrizeExchangeDialog dialog;

    public InAppExchangeClickListener(InAppPrizeExchangeDialog inAppPrizeExchangeDialog,
            int i) {
        this.type = i;
        this.dialog = inAppPrizeExchangeDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        InAppPrizeExchangeDialog inAppPrizeExchangeDialog = this.dialog;
        // Only code 0 reaches closeClick; every other value, not just 1, runs exchangeClick, so an
        // unexpected code acts as an exchange tap.
        switch (i) {
            case 0:
                InAppPrizeExchangeDialog.closeClick(inAppPrizeExchangeDialog, view);
                return;
            default:
                InAppPrizeExchangeDialog.exchangeClick(inAppPrizeExchangeDialog, view);
                return;
        }
    }
}
