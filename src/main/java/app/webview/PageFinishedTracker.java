/*
 * Adds page-finished work on top of BaseTrackingClient, ordered by kind. Kind 0 runs the parent
 * handler and then a DeferredTask with code 15 on the host cast to WebHostImpl. Any other kind
 * sends session info through a WrappedDelegate with code 22 on the host cast to WebHostAdapter
 * before the parent runs.
 */
package app.webview;

import android.webkit.WebView;
import app.ui2.DeferredTask;
import app.versions.WrappedDelegate;

public class PageFinishedTracker extends BaseTrackingClient {
   public final int kind;
   public final WebHost host;
   public PageFinishedTracker(WebHost host, int kind) {
      super(host, 1);
      this.kind = kind;
      this.host = host;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      WebHost webHost = this.host;
      switch (this.kind) {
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
