/*
 * Routes a click on one of an OWRXNativeView's controls to the matching static handler on that
 * view, chosen by the action code fixed at construction: 0 goes to the view-more handler, 1 to
 * close, and any other value to cancel.
 */
package com.alrebex.ow.nativead;

import android.view.View;

public final class NativeViewClickListener implements View.OnClickListener {
    public final int action;
    public final OWRXNativeView nativeView;

    public NativeViewClickListener(OWRXNativeView single, int action) {
        this.action = action;
        nativeView = single;
    }

    @Override
    public final  void onClick(View view) {
        int action = this.action;
        OWRXNativeView owrxNativeView = nativeView;
        switch (action) {
            case 0:
                OWRXNativeView.onOfferViewMoreClick(owrxNativeView, view);
                return;
            case 1:
                OWRXNativeView.onMoreCloseClick(owrxNativeView, view);
                return;
            default:
                OWRXNativeView.onMoreCancelClick(owrxNativeView, view);
                return;
        }
    }
}
