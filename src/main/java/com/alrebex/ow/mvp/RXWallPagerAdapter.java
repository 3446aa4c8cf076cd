/*
 * Supplies the ViewPager with two or three pages, taken from the activity's lazy fragments.
 * Because the same instances are returned, the fragments the navigation listener calls are the
 * ones on screen.
 */
package com.alrebex.ow.mvp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class RXWallPagerAdapter extends FragmentPagerAdapter {
    public RXWallPagerAdapter(boolean prize, RXWallActivity activity, FragmentManager fm) {
        super(fm);
        this.isPrizeShow = prize;
        this.activity = activity;
    }

    private final RXWallActivity activity;
    private final boolean isPrizeShow;

    public int getCount() {
        // Must agree with the prizeShow flag given to the navigation, or a tab could point to a
        // missing page.
        return this.isPrizeShow ? 3 : 2;
    }

    /**
     * FragmentPagerAdapter calls this only when the fragment manager has no fragment for the
     * position yet.
     */
    public Fragment getItem(int position) {
        Fragment result = null;
        if(position == 0)  {
            result = this.activity.getMDiscoveryFragment();
        } else {
            switch(position)  {
               case  1:
                   result = this.activity.getMMyAppsFragment();
                   break;
               case 2:
                   result = this.activity.getMMyPrizeFragment();
                   break;
               // Any other position falls back to the discovery page instead of returning null.
               default:
                   result = this.activity.getMDiscoveryFragment();
                   break;
           }

        }

        return result;
    }
}
