/*
 * Serves a ResetPasswordRequest. Errors pass their status and message unchanged to the owner's
 * listener. A successful response is answered with the current time, formatted by a decoded
 * SimpleDateFormat pattern in the default locale and sent to onSuccess. If the pattern cannot be
 * parsed, the formatter constructor throws and the exception message goes to onStatus with code 0.
 */
package app.remote;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import text.StringDecoder;

public final class TimestampResultAdapter implements JsonCallbackListener {

    public static final String dateFormat;

    static {
        // decodes the stored text
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int slot = index % 7;
            int mask = slot == 0 ? 100 : slot == 1 ? 42 : slot == 2 ? 1 : slot == 3 ? 117 : slot == 4 ? 32 : slot == 5 ? 24 : 90;
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        dateFormat = StringDecoder.fromChars(chars);
    }

    public final ResetPasswordRequest owner;

    public TimestampResultAdapter(ResetPasswordRequest owner) { this.owner = owner; }

    @Override public void handleError(int status, String message) {
        owner.listener.onStatus(status, message);
    }

    @Override public void handleResponse(JSONObject store) {

        ResetPasswordRequest r = owner;
        boolean enabled = AppState.enabled;

        try {

        long milliseconds = System.currentTimeMillis();
        Date date = new Date(milliseconds);
        final String pattern = dateFormat;
        final Locale locale = Locale.getDefault();
        // The locale is read on each call, so a change to the device locale affects the next
        // response.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);

        String dateString = formatter.format(date);
        r.listener.onSuccess(dateString);

        }
        catch (Exception t) {
        // Appending an empty string turns a null message into the text "null" rather than passing
        // null.
        r.listener.onStatus(
            0, (t.getMessage() + ""));
        }
    }
}
