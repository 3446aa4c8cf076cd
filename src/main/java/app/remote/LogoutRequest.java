/*
 * Sends a follow-up fetch once an earlier step reports success. handleResult either fetches from
 * the server URL joined with a suffix decoded at class load, or passes the failing status to the
 * stored listener.
 */
package app.remote;

import android.content.Context;

import app.listeners.Reporter;
import text.StringDecoder;

public final class LogoutRequest implements ResultListener {
    public final Context context;
    public final ResultListener2 listener;

    public LogoutRequest(Context context, Reporter listener) {
        this.context = context; this.listener = listener;
    }

    @Override
    public final void handleResult(int status, String message) {
        boolean enabled = AppState.enabled;

        // Only status 1 counts as success; any other value, including 0, goes to the listener
        // unchanged with its message.
        if (status == 1) {
            RemoteStore.fetch(context, ServerConfig.serverUrl + endpointSuffix, null, new CallbackWrapper(this, 5));
        } else listener.onStatus(status, message);
    }
    public static final String endpointSuffix;

    // Decodes the obfuscated endpoint path.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length <= 1 || length > pos) {
            do {
                int index = pos;
                // Each char is XORed with a key picked by its index mod 7; the inner loop breaks
                // after one char, so pos advances by one per pass.
                while (true) {
                    char ch = chars[pos];
                    int mod = index % 7;
                    chars[pos] = (char) (ch ^ (mod != 0
                            ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 5 ? 125 : 71 : 73 : 83 : 50
                            : 114));
                    index++;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                pos = index;
            } while (length > pos);
        }
        endpointSuffix = StringDecoder.decode(chars);
    }
}
