package app.remote;

import java.util.Map;

import org.json.JSONObject;

import text.StringDecoder;

public abstract class JsonPaths {
    public static final String[] pathSeparators;

    public static String baseUrl;
    public static String defaultPath;
    public static String appId;
    public static String deviceId;
    public static String apiKey;
    public static int version;
    public static String token;
    public static Map extras;
    public static String[] pathArgs;

    // Decodes the obfuscated strings, chunk by chunk, then sets the defaults that depend on them.
    static {
        String[] decoded = new String[8];
        String data = "";
        int dataLength = 84;
        int end = -1;
        char size = '\u0007';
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
                                    ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 43 : 121 : 3 : 35 : 45 : 102
                                    : 86) ^ ch);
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
                            dataLength = 7;
                            nextEnd = -1;
                            size = '\u0003';
                        } else {
                            nextCount = count + 1;
                            decoded[count] = value;
                            nextEnd = start + size;
                            if (nextEnd >= dataLength) {
                                pathSeparators = decoded;
                                pathArgs = new String[0];
                                defaultPath = pathSeparators[5];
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

    public static String optPath(JSONObject jsonObject, String path) {
        boolean enabled = AppState.enabled;
        String[] parts = path.split(pathSeparators[0]);
        int count = parts.length;
        if (count != 1) {
            if (count != 2) {
                return count != 3 ? "" : jsonObject.optJSONArray(parts[0]).optJSONObject(Integer.parseInt(parts[1])).optString(parts[2]);
            }
            return jsonObject.optJSONArray(parts[0]).optString(Integer.parseInt(parts[1]));
        } else {
            return jsonObject.optString(parts[0]);
        }
    }
}
