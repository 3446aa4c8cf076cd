package app.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

import app.queue.RequestManager;

import org.json.JSONObject;
import text.StringDecoder;

public abstract class RemoteStore {

    public static final String[] keys;

    static {
        // decodes the stored texts, packed as length-prefixed parts in two runs
        String[] values = new String[5];
        String packed = "";
        int total = 38;
        char length = '\u0006';
        int position = -1;
        int count = 0;
        boolean lastRun = false;
        while (true) {
            int start = position + 1;
            char[] chars = packed.substring(start, start + length).toCharArray();
            int index = 0;
            do {
                int slot = index % 7;
                int mask = slot == 0 ? 96 : slot == 1 ? 103 : slot == 2 ? 87 : slot == 3 ? 82 : slot == 4 ? 91 : slot == 5 ? 19 : 87;
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            values[count++] = StringDecoder.fromChars(chars);
            position = start + length;
            if (position < total) {
                length = packed.charAt(position);
            } else if (!lastRun) {
                packed = "";
                total = 9;
                length = '\u0004';
                position = -1;
                lastRun = true;
            } else {
                break;
            }
        }
        keys = values;
        ready = false;
        isBlocked = false;
    }

    public static void post(Context context, final String url, final HashMap<String, String> data, final String accessCode, final boolean checkCode, final JsonCallbackListener jsonHandler) {

        boolean enabled = AppState.enabled;

        if (ready && NetworkCheck.isOnline()) {

        final String serverUrl = ServerConfig.serverUrl;

        if (accessCode != null && !accessCode.isEmpty()) {
            ServerConfig.checkAccess(context, new AuthRequestCallback(accessCode, context));
        }

        } else if (isBlocked) {

            if (NetworkCheck.isOnline()) {
                jsonHandler.handleError(0, keys[1]);
                return;
            }

        }

        JSONObject jsonObject = null;
        if (data != null) jsonObject = new JSONObject(data);
        final ParamRequest request = new ParamRequest(url, jsonObject,
            new JsonResponseListener(checkCode, context, jsonHandler),
            new RequestErrorListener(jsonHandler, 0), accessCode);

        RequestManager.getQueue(context.getApplicationContext()).add(request);
    }

    public static void removeStored(Context context, String key) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String prefrec = pref.getString(keys[3], null);

        if (prefrec != null) {
            SharedPreferences store = context.getApplicationContext().
                getSharedPreferences(keys[0], Context.MODE_PRIVATE);
            store.edit().remove(Base64Codec.encode(prefrec, key, true)).commit();
        }

    }

    public static void storeValue(final Context context, final String key, final String value) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String prefrec = pref.getString(keys[4], null);

        if (prefrec != null) {
            SharedPreferences store = context.getApplicationContext().
                getSharedPreferences(keys[0], Context.MODE_PRIVATE);

            String keyResized = Base64Codec.encode(prefrec, key, true);
            String encoded = Base64Codec.encode(prefrec, value, true);
            store.edit().putString(keyResized, encoded).commit();
        }

        ConfigStore.putOverride(key, value);

    }

    public static String readStored(Context context, String key) {

        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            String prefrec = pref.getString(keys[3], null);

            if (prefrec == null) return null;

            SharedPreferences prefs = context.getApplicationContext().
                getSharedPreferences(keys[0], Context.MODE_PRIVATE);

            String keyResized = Base64Codec.encode(prefrec, key, true);
            String value = prefs.getString(keyResized, null);
            if (value == null) return null;

            String valueResized = Base64Codec.decode(prefrec, value, true);
            return valueResized;

        }
        catch (Exception t) { return null; }
    }

    public static boolean ready, isBlocked;

    public static void fetch(Context context, String catalogUrl, String keyIndex, JsonCallbackListener callback) {

        boolean enabled = AppState.enabled;

        if (ready && NetworkCheck.isOnline()) {

        final String serverUrl = ServerConfig.serverUrl;

        if (keyIndex != null && !keyIndex.isEmpty()) {
            ServerConfig.checkAccess(context, new AuthRequestCallback(keyIndex, context));
        }

        } else if (isBlocked) {

            if (NetworkCheck.isOnline()) {
                callback.handleError(0, keys[2]);
                return;
            }
        }

        final StringResponseListener listener = new StringResponseListener(callback);

        final RequestErrorListener catErrorHandler = new RequestErrorListener(callback, 1);
        final CatalogRequest request = new CatalogRequest(catErrorHandler, listener, catalogUrl, keyIndex);

        RequestManager.getQueue(context.getApplicationContext()).add(request);
    }
}
