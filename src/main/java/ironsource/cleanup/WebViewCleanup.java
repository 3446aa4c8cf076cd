/*
 * A Runnable that destroys view.g when present and sends the event name with a JSON payload
 * holding view.f as "adViewId" to view.d. It then clears view.d's fields and nulls view.d and
 * view.h. If any step throws, it logs the id, reports the failure reason through d_2.a, and passes
 * the error name and message to view.b.
 */
package ironsource.cleanup;

import android.util.Log;

import com.ironsource.sdk.a.d_2;
import com.ironsource.sdk.a.f_2;
import com.ironsource.sdk.c.c_2;

import org.json.JSONObject;

public final class WebViewCleanup implements Runnable {
  public final c_2 adView;
  public final String errorName;
  public final String eventName;

  public WebViewCleanup(c_2 adView, String eventName, String errorName) {
    this.adView = adView;
    this.eventName = eventName;
    this.errorName = errorName;
  }

  @Override // java.lang.Runnable
  public final void run() {
    String event = eventName;
    String error = errorName;
    c_2 view = adView;
    try {
      if (view.g != null) {
        view.g.destroy();
      }
      JSONObject payload = new JSONObject();
      payload.put("adViewId", view.f);
      if (view.d != null) {
        view.d.a(event, payload);
        view.d.a = null;
        view.d.b = null;
      }
      // These are nulled even when view.d was already null.
      view.d = null;
      view.h = null;
    } catch (Exception e) {
      Log.e("c", "performCleanup | could not destroy ISNAdView webView ID: " + view.f);
      d_2.a(f_2.o, new com.ironsource.sdk.a.a_2().a("callfailreason", e.getMessage()).a);
      view.b(error, e.getMessage());
    }
  }
}
