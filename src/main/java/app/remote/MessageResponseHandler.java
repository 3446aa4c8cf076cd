/*
 * Turns a JSON response into a single string for the login presenter's listener. A field name
 * decoded at class load is read from the response and its value goes to onSuccess. Transport
 * errors and parse failures both end in onStatus.
 */
package app.remote;

import org.json.JSONObject;

import text.StringDecoder;

public final class MessageResponseHandler implements JsonCallbackListener {
    public final LoginRequest presenter;

    public MessageResponseHandler(LoginRequest presenter) { this.presenter = presenter; }

    @Override
    public final void handleError(int status, String message) { presenter.listener.onStatus(status, message); }

    @Override
    public final void handleResponse(JSONObject response) {
        LoginRequest p = presenter;
        // getString throws if the field is missing or not convertible, and the catch then reports
        // status 0 with the exception message; appending "" turns a null message into the text
        // "null".
        try {
            String m = response.getString(resultField);
            p.listener.onSuccess(m);
        } catch (Exception e) { p.listener.onStatus(0, e.getMessage() + ""); }
    }
    public static final String resultField;

    // Decodes the obfuscated response key.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length <= 1 || length > pos) {
            do {
                int index = pos;
                while (true) {
                    char ch = chars[pos];
                    int mod = index % 7;
                    chars[pos] = (char) (ch ^ (mod != 0
                            ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 40 : 120 : 89 : 77 : 88 : 63
                            : 51));
                    index++;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                pos = index;
            } while (length > pos);
        }
        resultField = StringDecoder.decode(chars);
    }
}
