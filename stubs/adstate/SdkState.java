// Stand-in for the AdColony SDK's global state (see app.webview.JsonObject).
package adstate;

import android.content.Context;

import app.webview.AdController;

public final class SdkState {
    public static boolean configured;
    public static boolean hasContext;
    public static boolean coppaRequired;
    public static Context context;
    public static AdController controller;

    private SdkState() {}

    public static boolean isInitialized() {
        return controller != null;
    }

    public static AdController getController() {
        if (controller == null) controller = new AdController();
        return controller;
    }
}
