/*
 * On code 1, posts the stored parameter map to the server base address plus a decoded path through
 * RemoteStore.post, passing the access code with checkCode false. A ConfigResponseHandler built
 * around this callback receives the reply. Other codes are forwarded to the listener's onStatus.
 * The map is held by reference and is turned into JSON only when post runs, so changes made to it
 * before handleResult reach the request.
 */
package app.remote;

import android.content.Context;

import java.util.HashMap;

import app.listeners.ConfigResultListener;
import text.StringDecoder;

public final class ConfigFetchCallback implements ResultListener {

    public static final String path;

    static {
        // decodes the stored text
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int slot = index % 7;
            int mask = slot == 0 ? 118 : slot == 1 ? 73 : slot == 2 ? 115 : slot == 3 ? 46 : slot == 4 ? 53 : slot == 5 ? 85 : 9;
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        path = StringDecoder.fromChars(chars);
    }

    public final Context context;

    public final HashMap<String, String> params;

    public final ResultListener2 listener;

    public ConfigFetchCallback(Context context1, HashMap<String, String> p, ConfigResultListener l) {
        context= context1;
        params= p;
        listener= l;
    }

    @Override public void handleResult(int status, String message) {

        boolean enabled = AppState.enabled;

        if (status == 1) {

        String url = ServerConfig.serverUrl+path;

        // False is passed as the checkCode flag.
        RemoteStore.post(context, url, params,
            AppState.getAccessCode(context), false,
            new ConfigResponseHandler(this));

        } else {
            listener.onStatus(status, message);
        }
    }
}
