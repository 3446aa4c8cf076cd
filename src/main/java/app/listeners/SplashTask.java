/*
 * Background jobs for Splash, chosen by mode. Mode 0 reads the advertising id and stores it under
 * "gid" in Splash's preferences. Any other mode builds the signup parameters and sends a
 * SignupRequest, whose mode 1 SplashCallback handles the reply.
 */
package app.listeners;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.remote.AppState;
import app.remote.ServerConfig;
import app.remote.SignupRequest;

import games.puzzlepanda.play.R;
import games.puzzlepanda.play.Splash;

import java.util.HashMap;

public final class SplashTask implements Runnable {

    public final int mode;
    public final Splash splash;

    public SplashTask(Splash splash, int mode) {
        this.mode = mode;
        this.splash = splash;
    }

    @Override
    public final void run() {

        Splash s = splash;

        switch(mode) {
            case 0 :
                // Cache the advertising id.
                String gid = null;
                try {
                    // getAdvertisingIdInfo blocks and must not run on the main thread. If it
                    // throws, the exception is ignored and no gid is stored.
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(s.getApplicationContext());
                    gid = info.getId();
                    s.prefs.edit().putString("gid", gid).apply();
                }
                catch (Exception ignored) { }
            break;
            default :
                String serverUrl = "https://" + s.getString(R.string.domain_name);
                HashMap<String, String> parameters = new HashMap<>();
                // A stored "cc" value takes precedence over the country code that Splash found.
                parameters.put("cc", s.prefs.getString("cc", s.countryCode));
                parameters.put("lang", "en");
                SplashCallback callback = new SplashCallback(s, 1);
                AppState.flag = false;
                // Fall back to the app's own domain when no server URL is set.
                if (ServerConfig.serverUrl == null) {
                    ServerConfig.serverUrl = serverUrl;
                }
                ServerConfig.init(s, new SignupRequest(s, parameters, s.prefs, callback, s.countryCode));
            break;
        }
    }
}
