/*
 * Answers whether an active network is connected, using the static context that ServerConfig.init
 * sets; until that context is set, isOnline always returns false.
 */
package app.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network. ServerConfig hands it the application context.
 */
public final class NetworkCheck {

    public static Context context;

    private NetworkCheck() { }

    public static boolean isOnline() {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
