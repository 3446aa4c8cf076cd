// Stand-in for the AdColony SDK's main-thread and preference helpers (see app.webview.JsonObject);
// the code also names it adkit.MainThreadHandler.
package app.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MainThreadHandler {
    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {}

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    public static void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * SharedPreferences.getString throws ClassCastException when the key holds a non-string value;
     * this helper returns null in that case.
     */
    public static String readPreferenceString(Context context, String key) {
        try {
            return getPreferences(context).getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public static boolean isValid(String value) {
        return value != null && !value.isEmpty() && value.length() <= 128;
    }
}
