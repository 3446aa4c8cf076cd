/*
 * Web client that clears the host's loading flag when a page starts. It passes URL override
 * decisions and page-finished URLs to a new UrlHandler for the host, running the parent's finished
 * handler first.
 */
package app.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class UrlClient extends DelegatingWebClient {
   public final WebHost host;

   public UrlClient(WebHost host) {
      super(host, 0);
      this.host = host;
   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      this.host.loading = false;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      (new UrlHandler(this.host)).handlePageFinished(url);
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      return (new UrlHandler(this.host)).shouldOverride(url);
   }
}
