/*
 * Each time a page finishes loading, runs a DeferredTask with the host and code 18, then lets
 * PageFinishedTracker do its own finish handling.
 */
package app.webview;

import android.webkit.WebView;

import app.ui2.DeferredTask;

public final class WebViewPageClient extends PageFinishedTracker {

    public final BrowserHost host4;

    public WebViewPageClient(BrowserHost host) {
        super(host, 0);
        this.host4 = host;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        new DeferredTask(this.host4, 18).execute();
        super.onPageFinished(webView, str);
    }
}
