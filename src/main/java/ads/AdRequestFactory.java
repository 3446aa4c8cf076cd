/*
 * Turns an AdSettings into an AdMob request builder that carries the settings' request agent and
 * one network-extras bundle for the AdMob adapter.
 */
package ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import adsettings.AdSettings;

public final class AdRequestFactory {
    public final AdSettings source;

    public AdRequestFactory(AdSettings settings) {
        this.source = settings;
    }

    public final AdRequest.Builder buildRequest() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // source must be non-null here, or reading requestAgent throws.
        AdSettings settings = this.source;
        AdRequest.Builder builder = requestBuilder.setRequestAgent(settings.requestAgent);
        Bundle bundle = new Bundle();
        bundle.putString("query_info_type", "requester_type_5");
        // The builder is returned unbuilt, so callers can add more to it before calling build().
        return builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
    }
}
