// Stand-in for the Unity Ads SCAR adapter's request settings (Unity Ads internals, not served):
// only the request agent that ads.AdRequestFactory puts on every ad request.
package adsettings;

public class AdSettings {
    public final String requestAgent;

    public AdSettings(String requestAgent) {
        this.requestAgent = requestAgent;
    }
}
