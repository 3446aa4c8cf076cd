/*
 * Maps a Volley failure to a status for a JsonCallbackListener. statusOf gives -9 for
 * NoConnectionError or TimeoutError and 0 for any other error, and ErrorCallback and ErrorHandler
 * reuse it for their own listeners.
 */
package app.remote;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * A failed RemoteStore request (kind 0 POST, 1 GET): no connection or a timeout is status -9 (the
 * retry dialog), anything else 0.
 */
public final class RequestErrorListener implements Response.ErrorListener {

    public final JsonCallbackListener handler;
    public final int kind;

    public RequestErrorListener(JsonCallbackListener handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // getMessage may return null, and appending "" passes that on as the text "null" rather
        // than as null.
        handler.handleError(statusOf(error), error.getMessage() + "");
    }

    public static int statusOf(VolleyError error) {
        return error instanceof NoConnectionError || error instanceof TimeoutError ? -9 : 0;
    }
}
