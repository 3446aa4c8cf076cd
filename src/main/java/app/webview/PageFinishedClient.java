/*
 * Adds work when a page finishes loading, in an order chosen by kind2. Kind 0 calls the parent
 * handler first, then runs a DeferredTask with code 15 on the host cast to WebHostImpl. Any other
 * kind sends session info through a WrappedDelegate with code 22 on the host cast to
 * WebHostAdapter, then calls the parent handler.
 */
package app.webview;

import android.webkit.WebView;
import app.ui2.DeferredTask;
import app.versions.WrappedDelegate;

public class PageFinishedClient extends DelegatingWebClient {
   public final int kind2;
   public final WebHost host;
   public PageFinishedClient(WebHost host, int kind2) {
      super(host, 1);
      this.kind2 = kind2;
      this.host = host;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      WebHost webHost = this.host;
      switch (this.kind2) {
         case 0:
            super.onPageFinished(view, url);
            // The host must really be a WebHostImpl here, or the cast throws ClassCastException.
            new DeferredTask((WebHostImpl) webHost, 15).execute();
            return;
         default:
            (new WrappedDelegate((WebHostAdapter) webHost, 22)).sendSessionInfo();
            super.onPageFinished(view, url);
      }
   }
}
