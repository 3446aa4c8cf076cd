package app.remote;

import android.content.Context;

import java.util.HashMap;

import app.listeners.ResultCallback;
import text.StringDecoder;

public final class ResetPasswordRequest implements ResultListener {
    public final String email;
    public final Context context;
    public final ResultListener2 listener;

    public ResetPasswordRequest(Context context, String email, ResultCallback listener) {
        this.email = email; this.context = context; this.listener = listener;
    }

    @Override
    public final void handleResult(int status, String message) {
        boolean enabled = AppState.enabled;

        if (status == 1) {
            HashMap params = new HashMap<>();
            params.put(keys[0], email);
            RemoteStore.post(context, ServerConfig.serverUrl + keys[1], params, AppState.headers(context), false, new TimestampResultAdapter(this));
        } else listener.onStatus(status, message);
    }

    public static final String[] keys;

    // Decodes the obfuscated request keys, chunk by chunk.
    static {
        String[] decoded = new String[2];
        int end = -1;
        char size = '\u0003';
        int count = 0;
        outer:
        while (true) {
            int start = end + 1;
            char[] chars = "".substring(start, start + size).toCharArray();
            int length = chars.length;
            int pos = 0;
            int xorNext;
            if (length <= 1) {
                xorNext = 1;
            } else {
                xorNext = 0;
            }
            while (true) {
                if (xorNext != 0) {
                    int index = pos;
                    while (true) {
                        char ch = chars[pos];
                        int mod = index % 7;
                        chars[pos] = (char) ((mod != 0
                                ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 21 : 111 : 76 : 26 : 93 : 107 : 3)
                                ^ ch);
                        index++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = index;
                    xorNext = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = StringDecoder.decode(chars);
                    int nextCount = count + 1;
                    decoded[count] = value;
                    end = start + size;
                    if (end < 21) {
                        size = "".charAt(end);
                        count = nextCount;
                        break;
                    }
                    keys = decoded;
                    break outer;
                }
                xorNext = 1;
            }
        }
    }
}
