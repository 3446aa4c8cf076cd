package com.alrebex.ow.widget;

import android.view.View;

/**
 * One listener class serves three tabs by action code. 0 goes to onDiscoveryClick, 1 to
 * onMyAppsClick, and any other value to onPrizeClick.
 */
public final class RXWallNavigationClickListener implements View.OnClickListener {
    public final int action;
    public final RXWallNavigation navigation;

    public RXWallNavigationClickListener(RXWallNavigation navigation, int action) {
        this.action = action;
        this.navigation = navigation;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        RXWallNavigation navigation = this.navigation;
        switch (action) {
            case 0:
                RXWallNavigation.onDiscoveryClick(navigation, v);
                break;
            case 1:
                RXWallNavigation.onMyAppsClick(navigation, v);
                break;
            default:
                RXWallNavigation.onPrizeClick(navigation, v);
                break;
        }
    }
}
