// Stand-in for the AdColony SDK's controller (see app.webview.JsonObject), with the members the
// sdkoffers.adcolony activity and DbWorker use; the code also names it adkit.AdController. No
// controller web view and no network: configure() takes the app options (a DbWorker of type 1)
// and the zones are filled as interstitials are requested.
package app.webview;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import adkit.AdZone;
import adstate.SdkState;
import network.ConnectionInfo;

public final class AdController {
    public static String launchServerUrl = "";

    public static final class ModuleState {
        public boolean ready;

        public void setReady(boolean value) {
            ready = value;
        }
    }

    public static final class Dispatcher {
        public void reset() {}
    }

    public static final class Loader {
        public int loads;

        public void reload() {
            loads++;
        }
    }

    public static final class Session {
        public boolean active;
        public boolean loaded;
        public boolean enabled;

        public void setLoaded(boolean value) {
            loaded = value;
        }

        public void setEnabled(boolean value) {
            enabled = value;
        }
    }

    public static final class Logger {
        public void log(String message, int level, boolean always, int severity) {
            Log.i("AdColony", message);
        }
    }

    public final ModuleState moduleState = new ModuleState();
    public final Dispatcher dispatcher = new Dispatcher();
    public final Loader loader = new Loader();
    public final HashMap<String, AdZone> zones = new HashMap<>();
    public final int requestTimeout = 30000;
    public Object options;
    public boolean ready;
    public boolean configuring;
    public boolean showingAd;
    public ConnectionInfo connectionInfo;
    private final Session session = new Session();
    private final Logger logger = new Logger();
    private final ScreenMetrics screenMetrics = new ScreenMetrics();

    /** The app options (a DbWorker of type 1). */
    public Object getOptions() {
        return options;
    }

    public void configure(Object appOptions) {
        options = appOptions;
        moduleState.setReady(true);
        ready = true;
    }

    public void resetState() {
        showingAd = false;
    }

    public void restart() {
        ready = false;
    }

    public void launch(boolean first, boolean reload) {
        ready = true;
    }

    public ScreenMetrics getScreenMetrics() {
        return screenMetrics;
    }

    public Session getSession() {
        return session;
    }

    public Logger getLogger() {
        return logger;
    }

    /** The folder the SDK keeps its files in. */
    public String getStorage() {
        Context context = SdkState.context;
        return context == null ? "/adc3/" : context.getFilesDir().getAbsolutePath() + "/adc3/";
    }
}
