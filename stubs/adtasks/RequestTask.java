// Stand-in for the AdColony SDK's interstitial request (see app.webview.JsonObject), run on the
// SDK's executor: with no network, a configured SDK fills every request for a named zone.
package adtasks;

import androidx.emoji2.text.w;

import com.facebook.appevents.n_2;

import adkit.AdZone;
import adkit.DropdownPopup;
import adkit.RequestTimeout;
import adstate.SdkState;
import app.webview.AdController;
import app.webview.MainThreadHandler;
import app.webview.PointState;

public final class RequestTask implements Runnable {
    private final RequestTimeout timeout;
    private final String zoneId;
    private final n_2 listener;
    private final PointState options;

    public RequestTask(RequestTimeout timeout, String zoneId, n_2 listener, PointState options, w delay) {
        this.timeout = timeout;
        this.zoneId = zoneId;
        this.listener = listener;
        this.options = options;
    }

    @Override
    public void run() {
        final DropdownPopup ad = new DropdownPopup(zoneId, listener, options);
        MainThreadHandler.post(() -> {
            if (!timeout.claim()) return;
            MainThreadHandler.remove(timeout);
            if (!SdkState.configured || zoneId == null || zoneId.isEmpty()) {
                listener.m();
                return;
            }
            AdController controller = SdkState.getController();
            if (!controller.zones.containsKey(zoneId)) controller.zones.put(zoneId, new AdZone(zoneId));
            ad.state = 2;
            listener.l(ad);
        });
    }
}
