/*
 * Sits between Volley and the app's listeners. Each reply or error is resolved to a
 * ResultListener2 when it arrives and is delivered as onSuccess or onStatus.
 */
package app.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Hands a reply or an error of a request on to the listener of its source: the source itself when
 * it is a listener (RequestCallback, kind 2), else the source request's listener
 * (ProfileUploadCallback, kind 3; LogoutRequest, kind 5).
 */
public final class CallbackWrapper implements JsonCallbackListener, Response.ErrorListener {

    public final Object source;
    public final int kind;

    public CallbackWrapper(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    public ResultListener2 target() {
        if (source instanceof ResultListener2) {
            return (ResultListener2) source;
        }
        if (source instanceof ProfileUploadCallback) {
            return ((ProfileUploadCallback) source).listener;
        }
        // Any source that is neither a listener nor a ProfileUploadCallback is taken to be a
        // LogoutRequest; kind is not consulted.
        return ((LogoutRequest) source).listener;
    }

    public void reportError(String message) {
        target().onStatus(0, message);
    }

    @Override
    public void handleError(int status, String message) {
        target().onStatus(status, message);
    }

    @Override
    public void handleResponse(JSONObject response) {
        // The whole reply is passed on as JSON text, unparsed.
        target().onSuccess(response.toString());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley errors become a status from RequestErrorListener.statusOf plus the error's
        // message, with a null message shown as "null".
        target().onStatus(RequestErrorListener.statusOf(error), error.getMessage() + "");
    }
}
