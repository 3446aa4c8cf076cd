/*
 * Exposes methods that page JavaScript can call on a shared host. Each method first checks
 * y6.e_2.h on the caller's token and the host's token and does nothing useful when that is false.
 * Incoming messages go to WebHost.queueMessage, one call turns on reverse messaging, and
 * pull_messages hands back the host's queue as text and then empties it.
 */
package app.webview;

import android.webkit.JavascriptInterface;
import app.json.JsonUtils;

public class MessageBridge {
   public final WebHost host;

   public MessageBridge(WebHost host) {
      this.host = host;
   }

   @JavascriptInterface
   public final void dispatch_messages(String message, String token) {
      WebHost webHost = this.host;
      if (y6.e_2.h(token, webHost.token)) {
         WebHost.queueMessage(webHost, message);
      }

   }

   @JavascriptInterface
   public final void enable_reverse_messaging(String token) {
      WebHost webHost = this.host;
      if (y6.e_2.h(token, webHost.token)) {
         webHost.reverseEnabled = true;
      }

   }

   @JavascriptInterface
   public final String pull_messages(String token) {
      // A failed token check or an empty queue yields the text "[]".
      String s = "[]";
      if (y6.e_2.h(token, host.token)) {
         Object lock = host.lock;
         WebHost webHost = host;
         // Holding host.lock makes reading and replacing the queue one step for all code using
         // that lock. When getEnableMessages is false, the queue is still replaced, so the page
         // gets "[]" and the queued items are dropped.
         synchronized (lock) {
            if (webHost.queue.size() > 0) {
               if (webHost.getEnableMessages()) {
                  s = webHost.queue.toString();
               }
               webHost.queue = JsonUtils.create();
            }
            return s;
         }
      }
      return s;
   }

   @JavascriptInterface
   public final void push_messages(String message, String token) {
      WebHost webHost = this.host;
      if (y6.e_2.h(token, webHost.token)) {
         WebHost.queueMessage(webHost, message);
      }

   }
}
