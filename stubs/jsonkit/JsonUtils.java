// Stand-in for the AdColony SDK's JSON helpers (see app.webview.JsonObject); the code also names
// it util.JsonUtils.
package jsonkit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.webview.JsonObject;

public final class JsonUtils {
    private JsonUtils() {}

    public static void putString(JsonObject object, String key, String value) {
        object.put(key, value);
    }

    public static void putBoolean(JsonObject object, String key, boolean value) {
        object.put(key, value);
    }

    public static void putInt(int value, JsonObject object, String key) {
        object.put(key, value);
    }

    /** Writes the object's JSON text to path, creating the folders; false when that fails. */
    public static boolean writeToFile(JsonObject object, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(object.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
