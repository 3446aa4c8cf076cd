/*
 * Holds the base URL and the server parameters as process-wide statics, and gates each request on
 * connectivity. init stores the application context for NetworkCheck, tests the connection at
 * once, and posts the result to the main thread: status 1 with an empty message when online, -9
 * otherwise.
 */
package app.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * The server's base URL and the parameters the signup reply sets. init and checkAccess let a
 * request go (status 1) when the device is online, else report -9; the listener runs on the main
 * thread.
 */
public final class ServerConfig {

    public static String serverUrl;

    public static final HashMap<String, String> params = new HashMap<>();

    private ServerConfig() { }

    public static void init(Context context, final ResultListener listener) {
        NetworkCheck.context = context.getApplicationContext();
        // The test runs on the caller's thread before the post, so the listener sees the
        // connection state at call time. Because the result is posted, the listener runs later
        // even when init is called on the main thread.
        final boolean online = NetworkCheck.isOnline();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                listener.handleResult(1, "");
            } else {
                listener.handleResult(-9, "No internet connection");
            }
        });
    }

    public static void checkAccess(Context context, ResultListener listener) {
        init(context, listener);
    }

    /**
     * Returns null when the signup reply did not set this name; SignupRequest.handleResponse fills
     * params.
     */
    public static String findParam(String name) {
        return params.get(name);
    }
}
