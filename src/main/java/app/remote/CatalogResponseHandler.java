package app.remote;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import text.StringDecoder;

public final class CatalogResponseHandler implements JsonCallbackListener {
    public final AuthRetryCallback presenter;

    public CatalogResponseHandler(AuthRetryCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleError(int status, String message) { presenter.listener.onStatus(status, message); }

    @Override
    public final void handleResponse(JSONObject response) {
        boolean enabled = AppState.enabled;

        AuthRetryCallback p = presenter;
        try {
            String text = response.getString(keys[20]);
            p.listener.onSuccess(text);

            JSONArray entries = response.getJSONArray(keys[8]);
            ArrayList result = new ArrayList<>();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entryJson = entries.getJSONObject(i);
                HashMap entry = new HashMap<>();
                entry.put(keys[9], entryJson.getString(keys[3]));
                entry.put(keys[19], entryJson.getString(keys[18]));
                entry.put(keys[12], entryJson.getString(keys[14]));
                entry.put(keys[21], entryJson.getString(keys[1]));

                JSONArray nested = entryJson.getJSONArray(keys[15]);
                for (int j = 0; j < nested.length(); j++) {
                    JSONObject nestedItem = nested.getJSONObject(j);
                    String value = nestedItem.getString(keys[2]) + keys[13] +
                            nestedItem.getString(keys[22]) + keys[11] +
                            nestedItem.getString(keys[0]) + keys[11] +
                            nestedItem.getString(keys[10]);
                    entry.put(String.valueOf(j), value);
                }
                result.add(entry);
            }

            JSONArray extras = response.getJSONArray(keys[4]);
            HashMap mapped = new HashMap<>();
            for (int i = 0; i < extras.length(); i++) {
                JSONObject extra = extras.getJSONObject(i);
                String value = extra.getString(keys[16]) + keys[17]
                        + extra.getString(keys[6]) + keys[5]
                        + extra.getString(keys[7]);
                mapped.put(String.valueOf(i), value);
            }
            result.add(mapped);
            p.listener.onList(result);
        } catch (Exception e) { p.listener.onStatus(0, e.getMessage() + ""); }
    }

    public static final String[] keys;

    // Decodes the obfuscated response keys, chunk by chunk.
    static {
        String[] decoded = new String[23];
        String data = "";
        int dataLength = 128;
        char size = '\u0006';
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
                                    ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 35 : 37 : 107 : 113 : 18 : 28
                                    : 57));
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
                            size = '\u0004';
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
