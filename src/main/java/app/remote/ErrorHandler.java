/*
 * Reports a failed Volley request to a ResponseCallback, with the status from
 * RequestErrorListener.statusOf and the error's message.
 */
package app.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.ResponseCallback;

/**
 * A failed forgot-password request: no connection or a timeout is -9 (retry), anything else 0.
 */
public final class ErrorHandler implements Response.ErrorListener {

    public final ResponseCallback callback;
    public final int kind;

    public ErrorHandler(ResponseCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The status is -9 only for NoConnectionError or TimeoutError, and 0 otherwise. A null
        // error message is passed on as the text "null".
        callback.onStatus(RequestErrorListener.statusOf(error), error.getMessage() + "");
    }
}
