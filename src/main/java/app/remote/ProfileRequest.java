/*
 * Account request for Profile. Once the access check passes, a GET to serverUrl + keys[0] goes out
 * with the stored access code, and the reply comes back to this same object as a
 * JsonCallbackListener. handleResponse copies every top-level field of the reply into a string map
 * for onLoaded. A failed check and a request error both end in onStatus.
 */
package app.remote;

import android.content.Context;

import app.ads.ResponseCallback;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Profile's account request: a GET with the access code; the reply's fields (name, email, country,
 * avatar, balance) go to the listener as a map.
 */
public final class ProfileRequest implements ResultListener, JsonCallbackListener {

    // The path is absent with the class: declared with no text.
    public static final String[] keys = new String[1];

    public final Context context;
    public final ResultListener2 listener;

    public ProfileRequest(Context context, ResponseCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void handleResult(int status, String message) {
        if (status == 1) {
            // Passing this makes the object its own reply handler, so handleError and
            // handleResponse below get the outcome. The access code is read at send time.
            RemoteStore.fetch(context, ServerConfig.serverUrl + keys[0], AppState.getAccessCode(context), this);
        } else {
            listener.onStatus(status, message);
        }
    }

    @Override
    public void handleError(int status, String message) {
        listener.onStatus(status, message);
    }

    @Override
    public void handleResponse(JSONObject response) {
        HashMap<String, String> data = new HashMap<>();
        for (Iterator<String> it = response.keys(); it.hasNext(); ) {
            String name = it.next();
            // Every top-level field is copied whatever its name, and none is checked first.
            // optString turns numbers, booleans and nested objects into their text form.
            data.put(name, response.optString(name));
        }
        listener.onLoaded(data);
    }
}
