/*
 * Start-up request from Splash. Once the access check passes, handleResult POSTs params to
 * serverUrl + keys[0] with this object as the handler. handleResponse then reads the data object
 * in a fixed order: the configuration into ConfigStore, the server parameters into
 * ServerConfig.params, the stored values into prefs. After that it marks AppState ready and
 * reports the sign-in state. Any exception along the way ends in callback.onStatus(0, …).
 */
package app.remote;

import android.content.SharedPreferences;

import app.listeners.SplashCallback;
import games.puzzlepanda.play.Splash;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The start-up request (country code, language). Its reply sets the configuration (ConfigStore),
 * the server parameters (ServerConfig) and the stored preferences, then reports whether the user
 * is signed in: onSuccess(message) when so, status -1 with the message when not.
 */
public final class SignupRequest implements ResultListener, JsonCallbackListener {

    // The path and the reply's field names are absent with the class: declared with no text.
    public static final String[] keys = new String[7];

    public final Splash splash;
    public final HashMap<String, String> params;
    public final SharedPreferences prefs;
    public final SplashCallback callback;
    public final String countryCode;

    public SignupRequest(Splash splash, HashMap<String, String> params, SharedPreferences prefs,
                         SplashCallback callback, String countryCode) {
        this.splash = splash;
        this.params = params;
        this.prefs = prefs;
        this.callback = callback;
        this.countryCode = countryCode;
    }

    @Override
    public void handleResult(int status, String message) {
        if (status == 1) {
            RemoteStore.post(splash, ServerConfig.serverUrl + keys[0], params, null, true, this);
        } else {
            callback.onStatus(status, message);
        }
    }

    @Override
    public void handleError(int status, String message) {
        callback.onStatus(status, message);
    }

    @Override
    public void handleResponse(JSONObject response) {
        try {
            // Each getJSONObject call throws when its key is missing, and the catch reports status
            // 0. Sections read before the failure stay applied, because ConfigStore and
            // ServerConfig.params are filled in place.
            JSONObject data = response.getJSONObject(keys[1]);
            ConfigStore.load(data.getJSONObject(keys[6]));
            JSONObject serverParams = data.getJSONObject(keys[2]);
            for (Iterator<String> it = serverParams.keys(); it.hasNext(); ) {
                String name = it.next();
                // getString gives numbers and booleans as text. A later reply overwrites names
                // already present but never removes any.
                ServerConfig.params.put(name, serverParams.getString(name));
            }
            JSONObject stored = data.getJSONObject(keys[3]);
            SharedPreferences.Editor editor = prefs.edit();
            for (Iterator<String> it = stored.keys(); it.hasNext(); ) {
                String name = it.next();
                // Example: 5 is stored with putInt, true with putBoolean, and 2.5 or a nested
                // object with putString, as "2.5" or as its JSON text. A whole number too large
                // for an int is parsed as a Long and so is stored as a string.
                Object value = stored.get(name);
                if (value instanceof Integer) {
                    editor.putInt(name, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(name, (Boolean) value);
                } else {
                    editor.putString(name, String.valueOf(value));
                }
            }
            // apply writes to disk in the background, but it updates the in-memory preferences at
            // once, so anything that reads them after this line sees the new values.
            editor.apply();
            // Set before the sign-in flag is read, so both the signed-in and the signed-out
            // outcome leave the app ready. An exception thrown earlier leaves ready unchanged.
            AppState.ready = true;
            String message = data.getString(keys[5]);
            if (data.getBoolean(keys[4])) {
                callback.onSuccess(message);
            } else {
                callback.onStatus(-1, message);
            }
        } catch (Exception e) {
            callback.onStatus(0, e.getMessage() + "");
        }
    }
}
