package app.remote;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A GET to the server; the access code, when there is one, goes in the Authorization header.
 */
public final class CatalogRequest extends StringRequest {

    public final String accessCode;

    public CatalogRequest(Response.ErrorListener errorListener, Response.Listener<String> listener,
                          String url, String accessCode) {
        super(Request.Method.GET, url, listener, errorListener);
        this.accessCode = accessCode;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (accessCode != null && !accessCode.isEmpty()) {
            headers.put("Authorization", accessCode);
        }
        return headers;
    }
}
