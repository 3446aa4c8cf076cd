/*
 * Reports a failed Volley request to a Reporter, with the status from
 * RequestErrorListener.statusOf and the error's message.
 */
package app.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.listeners.Reporter;

/**
 * A failed Register request: no connection or a timeout is -9 (retry), anything else 0.
 */
public final class ErrorCallback implements Response.ErrorListener {

    public final Reporter reporter;
    public final int kind;

    public ErrorCallback(Reporter reporter, int kind) {
        this.reporter = reporter;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The status is -9 only for NoConnectionError or TimeoutError, and 0 for every other
        // failure. A null message reaches the reporter as the text "null".
        reporter.onStatus(RequestErrorListener.statusOf(error), error.getMessage() + "");
    }
}
