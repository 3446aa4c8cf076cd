package com.alrebex.ow.widget;

import android.view.View;

/**
 * Action 0 goes to onOngoingClick. Every other value, including unexpected codes, falls through to
 * onCompletedClick.
 */
public final class MyAppsNavigationClickListener implements View.OnClickListener {
    public final int clickAction;
    public final RXWallMyAppsNavigation navigation;

    public MyAppsNavigationClickListener(RXWallMyAppsNavigation navigation, int clickAction) {
        this.clickAction = clickAction;
        this.navigation = navigation;
    }

    @Override
    public final void onClick(View v) {
        int action = this.clickAction;
        RXWallMyAppsNavigation navigation = this.navigation;
        switch (action) {
            case 0:
                RXWallMyAppsNavigation.onOngoingClick(navigation, v);
                break;
            default:
                RXWallMyAppsNavigation.onCompletedClick(navigation, v);
                break;
        }
    }
}
