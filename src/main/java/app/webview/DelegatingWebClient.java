/*
 * Routes WebView client callbacks by a mode number fixed at construction. Mode 0 leaves page and
 * navigation callbacks to the base client, ignores the legacy error callback, and reports
 * request-based resource errors to the owning session. Mode 1 treats the owner as a WebHost: it
 * clears the host's loaded flag when a page starts, lets a fresh UrlHandler decide each
 * navigation, and notifies a handler once a page finishes. Any other mode passes every callback to
 * the base client.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class DelegatingWebClient extends BaseWebClient {
    // 0: forwards resource errors to the owner; 1: drives a WebHost through UrlHandler
    public final int kind;
    public final AdSession owner;

    public DelegatingWebClient(final AdSession owner, final int kind) {
        // The base client always receives mode 0, whatever kind this instance uses.
        super(owner, 0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        switch (kind) {
            // Requires the owner to be a WebHost, since any other owner makes this cast throw;
            // clearing the flag marks the new page as not yet loaded.
            case 1: ((WebHost) owner).pageLoaded = false; break;
            default: super.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (kind) {
            // A true result stops the WebView from loading the URL itself; each call builds its
            // own UrlHandler around the same host.
            case 1: return new UrlHandler((WebHost) owner).handleUrl(url);
            default: return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override public void onPageFinished(WebView webView, String url) {
        switch (kind) {
            // The base handling runs first, and only then is the handler told the page has loaded.
            case 1: super.onPageFinished(webView, url); new UrlHandler((WebHost) owner).onPageLoaded(); break;
            default: super.onPageFinished(webView, url);
        }
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (kind) {
            // Mode 0 drops this callback, so only the request-based overload reports errors in
            // that mode.
            case 0: break;
            default: super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        switch (kind) {
            case 0: {
                // A null error reports nothing, while a missing request or URL still reports, with
                // a null failing URL.
                if (error != null) {
                    int errorCode = error.getErrorCode();
                    String description = error.getDescription().toString();
                    String failingUrl = null;
                    if (request != null) {
                        Uri url = request.getUrl();
                        if (url != null) {
                            failingUrl = url.toString();
                        }
                    }
                    AdSession.reportError(this.owner, errorCode, description, failingUrl);
                }
                break;
            }
            default: super.onReceivedError(webView, request, error);
        }
    }
}
