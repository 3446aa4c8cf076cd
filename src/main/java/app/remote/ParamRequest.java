/*
 * Builds a Volley JSON POST that carries body, with the access code as one header when it isn't
 * null. Volley parses the reply into a JSON object for the listener and sends failures to
 * errorListener.
 */
package app.remote;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON POST to the server; the access code, when there is one, goes in a header.
 */
public final class ParamRequest extends JsonObjectRequest {

    // The header's name is absent with the class: declared with no text.
    public static final String[] keys = new String[1];

    public final String accessCode;

    public ParamRequest(String url, JSONObject body, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener, String accessCode) {
        super(Request.Method.POST, url, body, listener, errorListener);
        this.accessCode = accessCode;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // Only null is tested here, so an empty access code still sends the header with an empty
        // value, unlike CatalogRequest.
        if (accessCode != null) {
            headers.put(keys[0], accessCode);
        }
        return headers;
    }
}
