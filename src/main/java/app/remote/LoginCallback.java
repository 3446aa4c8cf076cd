package app.remote;

import android.content.Context;

import app.ads.ResponseCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Social sign-in (Login, source "g"): posts the provider token, device id and stored values to the
 * source's path; a reply with status 1 stores the user key and access code and reports its
 * message, any other reports the status.
 */
public final class LoginCallback implements ResultListener, JsonCallbackListener {

    // The path and the reply's field names are absent with the class: declared with no text.
    public static final String[] keys = new String[6];

    public final Context context;
    public final String source;
    public final HashMap<String, String> params;
    public final ResultListener2 listener;

    public LoginCallback(Context context, String source, HashMap<String, String> params, ResponseCallback listener) {
        this.source = source;
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void handleResult(int status, String message) {
        if (status == 1) {
            RemoteStore.post(context, ServerConfig.serverUrl + keys[0] + source, params, null, false, this);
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
        try {
            int status = response.getInt(keys[1]);
            if (status != 1) {
                listener.onStatus(status, response.getString(keys[2]));
                return;
            }
            RemoteStore.storeValue(context, AppState.keys[8], response.getString(keys[3]));
            RemoteStore.storeValue(context, AppState.keys[10], response.getString(keys[4]));
            listener.onSuccess(response.getString(keys[5]));
        } catch (Exception e) {
            listener.onStatus(0, e.getMessage() + "");
        }
    }
}
