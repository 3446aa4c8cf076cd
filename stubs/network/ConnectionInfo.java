// Stand-in for the AdColony SDK's network check (see app.webview.JsonObject): "wifi", "cell" or
// "none" from the ConnectivityManager.
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import adstate.SdkState;

public final class ConnectionInfo {
    public ConnectionInfo(int kind) {}

    public static String getNetworkType() {
        Context context = SdkState.context;
        if (context == null) return "none";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "cell";
    }
}
