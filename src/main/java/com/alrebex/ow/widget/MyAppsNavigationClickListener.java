package com.alrebex.ow.widget;

import android.view.View;

/**
 * Action 0 selects the ongoing page (index 0). Every other value, including unexpected codes,
 * selects the completed page (index 1).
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
                navigation.setCurrentIndex(0);
                break;
            default:
                navigation.setCurrentIndex(1);
                break;
        }
    }
}
