// Stand-in for the AdColony SDK's call throttle (see app.webview.JsonObject): slot 0 (configure)
// and slot 1 (requests, per zone) allow one call per 5 seconds.
package adkit;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.HashMap;

public final class RequestThrottle {
    private static final long WINDOW_MS = 5000;
    private static final HashMap<String, Long> last = new HashMap<>();

    private RequestThrottle() {}

    public static synchronized boolean isThrottled(int slot, Bundle args) {
        String key = slot + ":" + (args == null ? "" : args.getString("zone_id"));
        long now = SystemClock.elapsedRealtime();
        Long previous = last.get(key);
        if (previous != null && now - previous < WINDOW_MS) {
            return true;
        }
        last.put(key, now);
        return false;
    }
}
