/*
 * When handleResult receives code 1, it builds a catalog URL from the server base address, a
 * stored path and a value that ConfigStore looks up for a second stored key. It fetches that URL
 * through RemoteStore.fetch with the current access code, and a CatalogResponseHandler wrapping
 * this callback handles the reply. Any other code goes straight to the listener's onStatus.
 */
package app.remote;

import android.content.Context;
import app.listeners.RemoteConfigListener;
import text.StringDecoder;

public final class AuthRetryCallback implements ResultListener {

    public static final String[] keys;

    static {
        // decodes the stored texts, packed as length-prefixed parts
        String[] values = new String[2];
        char length = '\u0011';
        // Each part's length is read from the character just after the previous part, and the loop
        // stops once position reaches 20.
        int position = -1;
        int count = 0;
        while (true) {
            int start = position + 1;
            char[] chars = "".substring(start, start + length).toCharArray();
            int index = 0;
            do {
                int slot = index % 7;
                // The mask is picked by index modulo 7, so the same seven values repeat along each
                // part.
                int mask = slot == 0 ? 78 : slot == 1 ? 97 : slot == 2 ? 80 : slot == 3 ? 61 : slot == 4 ? 69 : slot == 5 ? 16 : 42;
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            values[count++] = StringDecoder.fromChars(chars);
            position = start + length;
            if (position >= 20) {
                break;
            }
            length = "".charAt(position);
        }
        keys = values;
    }

    public final Context context;
    public final ResultListener2 listener;

    public AuthRetryCallback(Context context1, RemoteConfigListener listener1) {
        context = context1;
        listener = listener1;
    }

    @Override public void handleResult(int resultCode, String message) {

        boolean enabled = AppState.enabled;

        if (resultCode == 1) {

        String url = ServerConfig.serverUrl+keys[0];
        url += ConfigStore.lookup(keys[1]);

        JsonCallbackListener l = new CatalogResponseHandler(this);
        RemoteStore.fetch(context, url, AppState.getAccessCode(context), l);

        } else {
        // Codes other than 1, failures included, send no request.
        listener.onStatus(resultCode, message);
        }
    }
}
