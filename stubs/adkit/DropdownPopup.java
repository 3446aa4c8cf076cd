// Stand-in for the AdColony SDK's interstitial (AdColonyInterstitial), under the name the code
// gives it. The stand-in shows no ad: launchRunnable ends the "show" and tells the listener the ad
// closed.
package adkit;

import java.util.UUID;

import adstate.SdkState;
import app.webview.PointState;
import com.facebook.appevents.n_2;

public final class DropdownPopup {
    public final String zoneId;
    public final String id = UUID.randomUUID().toString();
    public int state;
    public String networkRequirement;
    public final PointState options;
    public final Runnable launchRunnable;

    public DropdownPopup(String zoneId, final n_2 listener, PointState options) {
        this.zoneId = zoneId;
        this.options = options;
        this.launchRunnable = () -> {
            state = 6;
            if (SdkState.controller != null) SdkState.controller.showingAd = false;
            listener.i();
        };
    }
}
