/*
 * Adds page-finished work on top of UrlClient, which itself hands the finished URL to a
 * UrlHandler. Kind 0 runs the parent first and then a DeferredTask with code 15 on the host as
 * WebHostImpl. Other kinds send session info through a WrappedDelegate with code 22 on the host as
 * WebHostAdapter before the parent runs.
 */
package app.webview;

import android.webkit.WebView;
import app.ui2.DeferredTask;
import app.versions.WrappedDelegate;

public class PageFinishedListener extends UrlClient {
   public final int kind3;
   public final WebHost host3;

   public PageFinishedListener(WebHost host, int kind) {
      super(host);
      this.kind3 = kind;
      this.host3 = host;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      WebHost webHost = this.host3;
      switch (this.kind3) {
         case 0:
            super.onPageFinished(view, url);
            new DeferredTask((WebHostImpl) webHost, 15).execute();
            return;
         default:
            (new WrappedDelegate((WebHostAdapter) webHost, 22)).sendSessionInfo();
            super.onPageFinished(view, url);
      }
   }
}
