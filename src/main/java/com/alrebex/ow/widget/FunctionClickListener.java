/*
 * Dispatches a button click to one of several dialog handlers, chosen by the integer code given at
 * construction, and passes along the stored callback. Codes 0 to 5 each map to a fixed handler.
 */
package com.alrebex.ow.widget;

import android.view.View;
import kotlin.jvm.functions.Function0;


public final class FunctionClickListener implements View.OnClickListener {
    public final int action;
    public final Function0 callback;

    public FunctionClickListener(Function0 callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        Function0 callback = this.callback;
        switch (action) {
            case 0:
                CheatDialogHelper.dispatchConfirmClick(callback, v);
                break;
            case 1:
                DiscoveryTimeLimitDialog.dispatchConfirmClick(callback, v);
                break;
            case 2:
                MyAppsTimeLimitDialog.dispatchConfirmClick(callback, v);
                break;
            case 3:
                TermsOfUsageDialog.dispatchRejectClick(callback, v);
                break;
            case 4:
                TermsOfUsageDialog.dispatchAcceptClick(callback, v);
                break;
            case 5:
                DialogTermsView.onRejectClick(callback, v);
                break;
            // Code 6, which DialogTermsView uses for accept, lands here together with any unknown
            // code. An unexpected value is therefore treated as acceptance of the terms.
            default:
                DialogTermsView.onAcceptClick(callback, v);
                break;
        }
    }
}
