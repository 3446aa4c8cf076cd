/*
 * Loads an AdMob rewarded ad in two hops. Action 0 posts a new task with action 1 to the host's UI
 * thread. Any other action builds a default AdRequest and calls RewardedAd.load with the host's
 * adUnitId, with admob.LoadCallback receiving the result.
 */
package games.puzzlepanda.play.sdkoffers;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Objects;

public final class AdMobTask implements Runnable {
    public final int action;
    public final admob host;


    public AdMobTask(admob h, int i){
        action = i;
        host = h;
    }

    @Override
    public final void run() {
        int action = this.action;
        admob host = this.host;
            switch (action) {
                case 0:
                {
                    // Hop to the UI thread, where the rewarded ad gets loaded
                    host.runOnUiThread(new AdMobTask(host,1));
                    break;
                }
                default:
                {
                    AdRequest request = new AdRequest.Builder().build();
                    String adUnitId = host.adUnitId;
                    // A null adUnitId throws NullPointerException here, before any load starts.
                    Objects.requireNonNull(adUnitId);
                    RewardedAd.load(host, adUnitId, request, new admob.LoadCallback(host));
                    break;
                }
            }
    }
}
