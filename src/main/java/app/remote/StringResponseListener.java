/*
 * Parses a GET's text reply as a JSON object and passes it to handleResponse. Text that isn't a
 * JSON object goes to handleError with status 0 and the parser's message.
 */
package app.remote;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The reply to a RemoteStore GET, read as a JSON object.
 */
public final class StringResponseListener implements Response.Listener<String> {

    public final JsonCallbackListener handler;

    public StringResponseListener(JsonCallbackListener handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            handler.handleError(0, e.getMessage() + "");
            // Without this return, handleResponse would be called with an unset object after a
            // parse failure.
            return;
        }
        handler.handleResponse(json);
    }
}
