// Stand-in for the AdColony SDK's JSON object wrapper (AdColony 4.8 internals that the
// sdkoffers.adcolony activity and app.webview.DbWorker/PointState use; the SDK cannot be had here).
// The code also names it adkit.JsonObject and DataMap: this is the one class.
package app.webview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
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

    public int getInt(String key) throws JSONException {
        synchronized (json) {
            return json.getInt(key);
        }
    }

    /** The array under key (empty when absent), its objects wrapped. */
    public Array getArray(String key) {
        synchronized (json) {
            return new Array(json.optJSONArray(key));
        }
    }

    public static final class Array {
        private final JSONArray array;

        Array(JSONArray array) {
            this.array = array == null ? new JSONArray() : array;
        }

        public List<JsonObject> getObjects() {
            List<JsonObject> objects = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) continue;
                JsonObject wrapped = new JsonObject();
                java.util.Iterator<String> names = item.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    wrapped.put(name, item.opt(name));
                }
                objects.add(wrapped);
            }
            return objects;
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
