package app.remote;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import text.StringDecoder;

public final class ResponseParser implements Response.Listener<NetworkResponse> {

    public static final String[] keys;

    static {
        // decodes the stored texts, packed as length-prefixed parts
        String[] values = new String[3];
        char length = '\u0006';
        int position = -1;
        int count = 0;
        while (true) {
            int start = position + 1;
            char[] chars = "".substring(start, start + length).toCharArray();
            int index = 0;
            do {
                int slot = index % 7;
                int mask = slot == 0 ? 80 : slot == 1 ? 32 : slot == 2 ? 77 : slot == 3 ? 61 : slot == 4 ? 46 : slot == 5 ? 36 : 22;
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            values[count++] = StringDecoder.fromChars(chars);
            position = start + length;
            if (position >= 22) {
                break;
            }
            length = "".charAt(position);
        }
        keys = values;
    }

    public final ProfileUploadCallback owner;

    public ResponseParser(final ProfileUploadCallback u) {
        owner = u;
    }

    @Override public void onResponse(NetworkResponse response) {

        final NetworkResponse networkResponse = response;

        String s = new String(networkResponse.data);

        final ProfileUploadCallback upload = owner;

        boolean enabled = AppState.enabled;

        try {

        JSONObject json = new JSONObject(s);
        int statusCode = json.getInt(keys[0]);

        if (statusCode == 1) {
            String body = json.getString(keys[2]);
            upload.listener.onSuccess(body);
            return;
        }

        String message = json.getString(keys[1]);

        upload.listener.onStatus(0, message);

        } catch (final JSONException e) {
            e.printStackTrace();
                upload.listener.onStatus(0, e.getMessage() + "");
        }
    }
}
