/*
 * Keeps two process-wide string maps: config, which load fills from the signup reply, and
 * overrides, which putOverride sets on the device. Every read goes through lookup, so an override
 * hides the server value for the same key; fetch and lookupConfig make the same read. parseEntries
 * turns a stored JSON array of objects into a list of string maps. extractValues searches the two
 * SDK lists for one entry by its "name" field and copies out the fields asked for.
 */
package app.remote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The configuration the signup reply carries, plus values stored on the device (overrides).
 * Lists of entries (SDK offers) are JSON arrays of objects, each with a "name" and its parameters.
 */
public final class ConfigStore {

    // The key table is absent with its class: declared at the size its readers need, with no text.
    public static final String[] keys = new String[43];

    /**
     * Static and never cleared, so a second load adds or replaces keys but keeps any key the new
     * reply lacks.
     */
    public static final HashMap<String, String> config = new HashMap<>();
    public static final HashMap<String, String> overrides = new HashMap<>();

    private ConfigStore() { }

    /** Takes every field of the signup reply's configuration as text. */
    public static void load(JSONObject data) {
        Iterator<String> names = data.keys();
        while (names.hasNext()) {
            String name = names.next();
            // optString gives numbers and booleans as text and nested arrays or objects as their
            // JSON text, so parseEntries can parse a nested list again later.
            config.put(name, data.optString(name));
        }
    }

    /** A stored override wins over the server's value; null when neither is set. */
    public static String lookup(String key) {
        // Example: with config "a"→"1" and overrides "a"→"2", lookup("a") returns "2". An override
        // stored as null counts as absent, so the config value shows through.
        String value = overrides.get(key);
        return value != null ? value : config.get(key);
    }

    public static String fetch(String key) {
        return lookup(key);
    }

    public static String lookupConfig(String key) {
        return lookup(key);
    }

    public static void putOverride(String key, String value) {
        overrides.put(key, value);
    }

    /** The entries of the JSON array stored under key; empty when absent or unreadable. */
    public static ArrayList<HashMap<String, String>> parseEntries(String key) {
        ArrayList<HashMap<String, String>> entries = new ArrayList<>();
        String value = lookup(key);
        if (value == null) {
            return entries;
        }
        // If parsing fails part-way, the entries added before the failure are kept and the rest
        // are dropped, because the catch falls through to return the list as built so far.
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                HashMap<String, String> entry = new HashMap<>();
                Iterator<String> names = item.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    entry.put(name, item.optString(name));
                }
                entries.add(entry);
            }
        } catch (Exception ignored) {
        }
        return entries;
    }

    /** The given fields of the SDK entry called name (in either SDK list); missing fields are absent. */
    public static HashMap<String, String> extractValues(String name, String[] fields) {
        HashMap<String, String> values = new HashMap<>();
        // The list under keys[16] is searched before the one under keys[38], and the loop stops at
        // the first matching name, so a name found in both lists takes its fields from the first.
        // Each parseEntries call builds a new list, so addAll changes no stored data. An entry
        // with no "name" field never matches.
        ArrayList<HashMap<String, String>> entries = parseEntries(keys[16]);
        entries.addAll(parseEntries(keys[38]));
        for (HashMap<String, String> entry : entries) {
            if (name.equals(entry.get("name"))) {
                for (String field : fields) {
                    if (entry.containsKey(field)) {
                        values.put(field, entry.get(field));
                    }
                }
                break;
            }
        }
        return values;
    }
}
