/*
 * Builds a Volley GET whose reply is read as text, and adds the access code as one header only
 * when that code is neither null nor empty; the reply and any error go to the listeners given to
 * the constructor.
 */
package app.remote;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A GET to the server; the access code, when there is one, goes in a header.
 */
public final class CatalogRequest extends StringRequest {

    // The header's name is absent with the class: declared with no text.
    public static final String[] keys = new String[1];

    /**
     * Read by getHeaders on every send; null or an empty string means the request carries no
     * access header.
     */
    public final String accessCode;

    public CatalogRequest(Response.ErrorListener errorListener, Response.Listener<String> listener,
                          String url, String accessCode) {
        super(Request.Method.GET, url, listener, errorListener);
        this.accessCode = accessCode;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // Unlike ParamRequest, an empty code is also skipped, so this GET never sends the header
        // with a blank value.
        if (accessCode != null && !accessCode.isEmpty()) {
            headers.put(keys[0], accessCode);
        }
        return headers;
    }
}
