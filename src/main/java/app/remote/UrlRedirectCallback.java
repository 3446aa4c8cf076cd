package app.remote;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import app.queue.RequestManager;

import org.json.JSONObject;

/**
 * Fetches an API offer's third-party list (the spec from the configuration gives the URL); the
 * reply goes to ProductListParser, errors to the callback.
 */
public final class UrlRedirectCallback implements ResultListener {

    // The spec's field names are absent with the class: declared with no text.
    public static final String[] keys = new String[2];

    public final Context context;
    public final JSONObject params;
    public final CallbackWrapper callback;

    public UrlRedirectCallback(Context context, JSONObject params, CallbackWrapper callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void handleResult(int status, String message) {
        if (status != 1) {
            callback.handleError(status, message);
            return;
        }
        try {
            String url = params.getString(keys[0]);
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new ProductListParser(this, params.has(keys[1])), callback);
            RequestManager.getQueue(context.getApplicationContext()).add(request);
        } catch (Exception e) {
            callback.reportError(e.getMessage() + "");
        }
    }
}
