package app.remote;

import android.content.Context;

import java.util.HashMap;

import app.listeners.RequestCallback;
import text.StringDecoder;

public final class RegisterRequest implements ResultListener {
    public final String account, password;
    public final Context context;
    public final ResultListener2 listener;

    public RegisterRequest(Context context, String account, String password, RequestCallback listener) {
        this.account = account; this.password = password; this.context = context; this.listener = listener;
    }

    @Override
    public final void handleResult(int status, String message) {
        boolean enabled = AppState.enabled;

        if (status == 1) {
            HashMap params = new HashMap<>();
            params.put(fieldNames[2], account);
            params.put(fieldNames[4], password);
            String stored = ConfigStore.lookup(fieldNames[0]);
            params.put(fieldNames[3], stored);
            RemoteStore.post(context, ServerConfig.serverUrl + fieldNames[1], params, AppState.headers(context), false, new RegisterCallback(this));
        } else listener.onStatus(status, message);
    }
    public static final String[] fieldNames;

    // Decodes the obfuscated request field names, chunk by chunk.
    static {
        String[] decoded = new String[5];
        String data = "";
        int dataLength = 21;
        int end = -1;
        char size = '\u0002';
        int count = 0;
        outer:
        while (true) {
            int start = end + 1;
            String chunk = data.substring(start, start + size);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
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
                                    ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 120 : 30 : 36 : 42 : 89 : 66
                                    : 55) ^ ch);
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
                        int nextCount;
                        int nextEnd;
                        if (pass != 0) {
                            nextCount = count + 1;
                            decoded[count] = value;
                            end = start + size;
                            if (end < dataLength) {
                                size = data.charAt(end);
                                count = nextCount;
                                continue outer;
                            }
                            data = "";
                            dataLength = 6;
                            nextEnd = -1;
                            size = '\u0002';
                        } else {
                            nextCount = count + 1;
                            decoded[count] = value;
                            nextEnd = start + size;
                            if (nextEnd >= dataLength) {
                                fieldNames = decoded;
                                break outer;
                            }
                            size = data.charAt(nextEnd);
                        }
                        count = nextCount;
                        start = nextEnd + 1;
                        chunk = data.substring(start, start + size);
                        pass = 0;
                        break;
                    }
                    xorNext = 1;
                }
            }
        }
    }
}
