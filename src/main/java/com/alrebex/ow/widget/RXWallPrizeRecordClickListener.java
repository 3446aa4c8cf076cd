package com.alrebex.ow.widget;

import android.view.View;

/**
 * Action 0 dispatches to dispatchGiftTabClick. Any other value goes to dispatchInAppTabClick, so an
 * out-of-range code still selects the in-app tab.
 */
public final class RXWallPrizeRecordClickListener implements View.OnClickListener {
    public final int action;
    public final RXWallPrizeRecordNavigation navigation;

    public RXWallPrizeRecordClickListener(RXWallPrizeRecordNavigation navigation, int action) {
        this.action = action;
        this.navigation = navigation;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        RXWallPrizeRecordNavigation navigation = this.navigation;
        switch (action) {
            case 0:
                RXWallPrizeRecordNavigation.dispatchGiftTabClick(navigation, v);
                break;
            default:
                RXWallPrizeRecordNavigation.dispatchInAppTabClick(navigation, v);
                break;
        }
    }
}
