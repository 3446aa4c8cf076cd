// Stand-in for AdColony's interstitial ad object (AdColony SDK internals, not served): only the ad
// id that app.webview.MultiWebChromeClient reads.
package app.webview;

public class Interstitial {
    public String adId;

    public Interstitial(String adId) {
        this.adId = adId;
    }
}
