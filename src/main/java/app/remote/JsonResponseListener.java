/*
 * Takes a POST's parsed JSON reply and passes it to a JsonCallbackListener. When checkCode is set,
 * it first reads the status field, and any value other than 1 goes to handleError with the message
 * field. With a status of 1, or with checkCode off, the whole reply goes to handleResponse.
 */
package app.remote;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The reply to a RemoteStore POST. With checkCode, the reply's status is checked first: 1 hands
 * the reply on, anything else reports the status and message.
 */
public final class JsonResponseListener implements Response.Listener<JSONObject> {

    // The status and message field names are absent with the class: declared with no text.
    public static final String[] keys = new String[2];

    public final boolean checkCode;
    public final Context context;
    public final JsonCallbackListener handler;

    public JsonResponseListener(boolean checkCode, Context context, JsonCallbackListener handler) {
        this.checkCode = checkCode;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (checkCode) {
            // optInt falls back to 0 when the field is missing or not numeric. For example, a
            // reply with no status field calls handleError(0, message), and the return skips
            // handleResponse. optString gives an empty string for a missing message.
            int status = response.optInt(keys[0], 0);
            if (status != 1) {
                handler.handleError(status, response.optString(keys[1]));
                return;
            }
        }
        handler.handleResponse(response);
    }
}
