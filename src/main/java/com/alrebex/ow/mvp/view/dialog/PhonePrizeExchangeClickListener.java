/*
 * Forwards a click to the phone prize exchange dialog's static handlers, passing along the dialog
 * captured at construction and the clicked view.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.view.View;

public final class PhonePrizeExchangeClickListener implements View.OnClickListener {
    public final int type;
    public final PhonePrizeExchangeDialog dialog;

    public PhonePrizeExchangeClickListener(PhonePrizeExchangeDialog phonePrizeExchangeDialog,
            int i) {
        this.type = i;
        this.dialog = phonePrizeExchangeDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        PhonePrizeExchangeDialog phonePrizeExchangeDialog = this.dialog;
        // Only code 0 reaches closeClick; every other value, not just 1, runs exchangeClick, so an
        // unexpected code acts as an exchange tap.
        switch (i) {
            case 0:
                PhonePrizeExchangeDialog.closeClick(phonePrizeExchangeDialog, view);
                return;
            default:
                PhonePrizeExchangeDialog.exchangeClick(phonePrizeExchangeDialog, view);
                return;
        }
    }
}
