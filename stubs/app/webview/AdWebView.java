// Stand-in for AdColony's ad WebView (AdColony SDK internals, not served), as
// app.webview.MultiWebChromeClient (type 0) calls it: the message it is handling, its
// interstitial, and the error logged for a page that cannot reach the native bridge.
package app.webview;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

public class AdWebView extends WebView {
    public AdMessage message;
    public Interstitial interstitial;

    public AdWebView(Context context) {
        super(context);
    }

    public AdMessage getMessage() {
        return message;
    }

    public Interstitial getInterstitial() {
        return interstitial;
    }

    public void handleError(MessagePayload payload, String error) {
        Log.e("AdColony", error);
    }
}
