package app.remote;

import java.util.HashMap;

import org.json.JSONObject;

import text.StringDecoder;

public final class AuthResponseHandler implements JsonCallbackListener {
    public final ViewClickListener presenter;

    public AuthResponseHandler(ViewClickListener presenter) { this.presenter = presenter; }

    @Override
    public final void handleError(int status, String message) { presenter.listener.onStatus(status, message); }

    @Override
    public final void handleResponse(JSONObject response) {
        ViewClickListener p = presenter;
        try {
            HashMap data = new HashMap<>();
            data.put(keys[1], response.getString(keys[3]));
            data.put(keys[2], response.getString(keys[0]));
            p.listener.onLoaded(data);
        } catch (Exception e) { p.listener.onStatus(0, e.getMessage() + ""); }
    }
    public static final String[] keys;

    // Decodes the obfuscated response keys, chunk by chunk.
    static {
        String[] decoded = new String[4];
        int end = -1;
        char size = '\u0006';
        int count = 0;
        outer:
        while (true) {
            int start = end + 1;
            String chunk = "".substring(start, start + size);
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
                            chars[pos] = (char) (ch ^ (mod != 0
                                    ? mod != 1 ? mod != 2 && mod != 3 ? mod != 4 ? mod != 5 ? 80 : 117 : 93 : 110 : 59
                                    : 64));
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
                        int nextEnd;
                        if (pass != 0) {
                            int nextCount = count + 1;
                            decoded[count] = value;
                            end = start + size;
                            if (end < 11) {
                                size = "".charAt(end);
                                count = nextCount;
                                continue outer;
                            }
                            nextEnd = -1;
                            count = nextCount;
                            size = '\u0006';
                        } else {
                            int nextCount = count + 1;
                            decoded[count] = value;
                            nextEnd = start + size;
                            if (nextEnd >= 11) {
                                keys = decoded;
                                break outer;
                            }
                            size = "".charAt(nextEnd);
                            count = nextCount;
                        }
                        start = nextEnd + 1;
                        chunk = "".substring(start, start + size);
                        pass = 0;
                        break;
                    }
                    xorNext = 1;
                }
            }
        }
    }
}
