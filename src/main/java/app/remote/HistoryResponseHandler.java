package app.remote;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import text.StringDecoder;

public final class HistoryResponseHandler implements JsonCallbackListener {
    public final RetryingCallback presenter;

    public HistoryResponseHandler(RetryingCallback presenter) { this.presenter = presenter; }

    @Override
    public final void handleError(int status, String message) { presenter.callback.onStatus(status, message); }

    @Override
    public final void handleResponse(JSONObject response) {
        String[] k = keys;
        RetryingCallback p = presenter;
        boolean enabled = AppState.enabled;
        try {
            String savedTimestamp = ConfigStore.lookup(k[9]);
            if (savedTimestamp == null) {
                p.callback.onStatus(0, k[6]);
                return;
            }
            long currentTimestamp = Long.parseLong(savedTimestamp);

            JSONArray items = response.getJSONArray(k[1]);
            ArrayList result = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                HashMap data = new HashMap<>();

                data.put(k[8], item.getString(k[2]));
                data.put(k[7], item.getString(k[0]));

                long timeDiff = Long.parseLong(item.getString(k[4])) * 1000;
                SimpleDateFormat sdf = new SimpleDateFormat(k[5], Locale.getDefault());
                data.put(k[3], sdf.format(new Date(currentTimestamp + timeDiff)).toUpperCase());
                result.add(data);
            }
            p.callback.onList(result);
        } catch (Exception e) {
            p.callback.onStatus(0, e.getMessage() + "");
        }
    }

    public static final String[] keys;

    // Decodes the obfuscated response keys, chunk by chunk.
    static {
        String[] decoded = new String[10];
        String data = "";
        int dataLength = 78;
        char size = '\b';
        int end = -1;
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
                            chars[pos] = (char) (ch ^ (mod != 0
                                    ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 97 : 99 : 4 : 20 : 94 : 93
                                    : 28));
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
                            dataLength = 13;
                            size = '\u0003';
                            nextEnd = -1;
                        } else {
                            nextCount = count + 1;
                            decoded[count] = value;
                            nextEnd = start + size;
                            if (nextEnd >= dataLength) {
                                keys = decoded;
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
