/*
 * Routes the reply to RegisterRequest's redeem request to that owner's listener. Status 1 sends
 * the data field to onSuccess, and any other status sends the message field to onStatus.
 */
package app.remote;

import org.json.JSONObject;

/**
 * The reply to the redeem request (RegisterRequest): the cost goes to the listener.
 */
public final class RegisterCallback implements JsonCallbackListener {

    // The reply's field names (status, message, data) are absent with the class: declared with
    // no text.
    public static final String[] keys = new String[3];

    public final RegisterRequest owner;

    public RegisterCallback(RegisterRequest owner) {
        this.owner = owner;
    }

    @Override
    public void handleError(int status, String message) {
        owner.listener.onStatus(status, message);
    }

    @Override
    public void handleResponse(JSONObject response) {
        try {
            // A missing or mistyped field throws, and the catch reports status 0 with the
            // exception's text. A null message reaches the listener as "null".
            int status = response.getInt(keys[0]);
            if (status == 1) {
                owner.listener.onSuccess(response.getString(keys[2]));
            } else {
                owner.listener.onStatus(status, response.getString(keys[1]));
            }
        } catch (Exception e) {
            owner.listener.onStatus(0, e.getMessage() + "");
        }
    }
}
