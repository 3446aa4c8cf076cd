/*
 * Adds a JavaScript-callable method that switches on event messaging for the shared host.
 */
package app.webview;

import android.webkit.JavascriptInterface;

public final class EventMessageBridge extends MessageBridge {
   public final WebHost host2;

   public EventMessageBridge(WebHost host) {
      super(host);
      this.host2 = host;
   }

   @JavascriptInterface
   public final void enable_event_messaging(String token) {
      WebHost webHost = this.host2;
      // The flag is set only when y6.e_2.h returns true for the given token and the host's token.
      // Otherwise the call does nothing.
      if (y6.e_2.h(token, webHost.token)) {
         webHost.eventEnabled = true;
      }

   }
}
