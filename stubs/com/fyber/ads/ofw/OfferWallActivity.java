// Stand-in for the Fyber Offer Wall SDK's wall screen (vendor SDK, not served). Only the loading
// dialog field that app.webview.MultiWebChromeClient (type 1) dismisses is given.
package com.fyber.ads.ofw;

import android.app.Activity;
import android.app.Dialog;

public class OfferWallActivity extends Activity {
    public Dialog f;
}
