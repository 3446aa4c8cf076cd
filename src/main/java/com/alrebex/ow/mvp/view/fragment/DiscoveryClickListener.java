/*
 * Routes a click to one of two static handlers on DiscoveryFragment, chosen by the int fixed at
 * construction: 0 calls onPrimaryClick, and any other value calls onSecondaryClick, each with the
 * fragment and the clicked view.
 */
package com.alrebex.ow.mvp.view.fragment;

import android.view.View;

public final class DiscoveryClickListener implements View.OnClickListener {
    public final int type;
    public final DiscoveryFragment fragment;

    public DiscoveryClickListener(DiscoveryFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        int type = this.type;
        DiscoveryFragment discoveryFragment = this.fragment;
        switch (type) {
            case 0:
                DiscoveryFragment.onPrimaryClick(discoveryFragment, view);
                break;
            default:
                DiscoveryFragment.onSecondaryClick(discoveryFragment, view);
                break;
        }
    }
}
