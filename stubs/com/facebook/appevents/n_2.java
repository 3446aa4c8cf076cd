// Stand-in for the AdColony SDK's interstitial listener (AdColonyInterstitialListener), under the
// name the code gives it: i() closed, l(ad) request filled, m() request not filled.
package com.facebook.appevents;

import adkit.DropdownPopup;

public abstract class n_2 {
    public void i() {}

    public abstract void l(DropdownPopup ad);

    public void m() {}
}
