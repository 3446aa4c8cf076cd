// Stand-in for the AdColony SDK's executors and option handling (see app.webview.JsonObject).
package adkit;

import android.content.Context;

import java.util.concurrent.Executor;

import app.webview.MainThreadHandler;

public final class AdExecutors {
    public static final Executor executor = MainThreadHandler.executor;

    private AdExecutors() {}

    /** Installs new app options (a DbWorker of type 1) on the running controller. */
    public static void applyOptions(Context context, Object appOptions) {
        if (adstate.SdkState.controller != null) adstate.SdkState.controller.options = appOptions;
    }
}
