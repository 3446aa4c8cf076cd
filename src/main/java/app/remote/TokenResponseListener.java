/*
 * Reads the reply to Register's request and reports to the Reporter. Status 1 sends the data field
 * to onSuccess, and any other status sends the message field to onStatus. Neither register nor
 * token is read when the reply is handled.
 */
package app.remote;

import com.android.volley.Response;

import app.listeners.Reporter;
import games.puzzlepanda.play.Register;

import org.json.JSONObject;

/**
 * The reply to Register's request: its message, or its status and message, goes to the reporter.
 */
public final class TokenResponseListener implements Response.Listener<JSONObject> {

    // The reply's field names (status, message, data) are absent with the class: declared with
    // no text.
    public static final String[] keys = new String[3];

    public final Register register;
    public final String token;
    public final Reporter reporter;

    public TokenResponseListener(Register register, String token, Reporter reporter) {
        this.register = register;
        this.token = token;
        this.reporter = reporter;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing or mistyped field throws into the catch, which reports status 0 with the
            // exception's text, or "null" when the exception has no message.
            int status = response.getInt(keys[0]);
            if (status == 1) {
                reporter.onSuccess(response.getString(keys[2]));
            } else {
                reporter.onStatus(status, response.getString(keys[1]));
            }
        } catch (Exception e) {
            reporter.onStatus(0, e.getMessage() + "");
        }
    }
}
