/*
 * Reads the forgot-password reply for a ResponseCallback. Status 1 sends the data field to
 * onSuccess, any other status sends the message field to onStatus, and a missing or mistyped field
 * ends in status 0 with the exception's text.
 */
package app.remote;

import com.android.volley.Response;

import app.ads.ResponseCallback;

import org.json.JSONObject;

/**
 * The reply to the forgot-password request: its message, or its status and message, goes to the
 * callback.
 */
public final class SimpleResponseHandler implements Response.Listener<JSONObject> {

    // The reply's field names (status, message, data) are absent with the class: declared with
    // no text.
    public static final String[] keys = new String[3];

    public final ResponseCallback callback;

    public SimpleResponseHandler(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // getInt also accepts a numeric string. A missing or non-numeric status throws into
            // the catch below, which reports status 0.
            int status = response.getInt(keys[0]);
            if (status == 1) {
                callback.onSuccess(response.getString(keys[2]));
            } else {
                callback.onStatus(status, response.getString(keys[1]));
            }
        } catch (Exception e) {
            callback.onStatus(0, e.getMessage() + "");
        }
    }
}
