// Stand-in for the AdColony SDK's JSON object wrapper (AdColony 4.8 internals that the
// sdkoffers.adcolony activity and app.webview.DbWorker/PointState use; the SDK cannot be had here).
// The code also names it adkit.JsonObject and DataMap: this is the one class.
package app.webview;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {
    public final JSONObject json = new JSONObject();

    public boolean getBoolean(String key) {
        synchronized (json) {
            return json.optBoolean(key);
        }
    }

    public boolean optBoolean(String key) {
        return getBoolean(key);
    }

    public String optString(String key) {
        synchronized (json) {
            return json.optString(key);
        }
    }

    public boolean has(String key) {
        synchronized (json) {
            return json.has(key);
        }
    }

    public void put(String key, Object value) {
        synchronized (json) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public String toString() {
        synchronized (json) {
            return json.toString();
        }
    }
}
