/*
 * Runnable posted by Home, whose mode picks one job. The jobs are clearing the back-press flag,
 * sending the "stay" request, sending the "apf" request, or opening the global message screen from
 * stored preferences. Requests go through ServerConfig.init with a HomeCallback of matching mode,
 * and that callback posts the next run.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import app.remote.LoginRequest;
import app.remote.ServerConfig;

import games.puzzlepanda.play.Home;
import games.puzzlepanda.play.helper.GlobalMsg;

public final class HomeTask implements Runnable {
    public final int mode;
    public final Home home;

    public HomeTask(Home home, int mode) {
        this.mode = mode;
        this.home = home;
    }

    @Override
    public final void run() {
        Home h = home;

        switch(mode) {
            case 0 :
                // Reset flag.
                h.backPressedOnce = false;
            break;
            case 1 :
                // Set before the request is sent. HomeCallback mode 1 clears it again on both
                // success and error.
                h.interstitialPending = true;
                HomeCallback callback = new HomeCallback(h, 1);
                ServerConfig.init(h, new LoginRequest(h, "stay", true, callback));
            break;
            case 2 :
                // The request, and any retry it could post, is skipped once Home is finishing or
                // destroyed, or after the apf event has been reported.
                if(!h.isFinishing() && !h.isDestroyed() && h.apfEnabled) {
                    callback = new HomeCallback(h, 3);
                    ServerConfig.init(h, new LoginRequest(h, "apf", true, callback));
                }
            break;
            default :
                // Show the global message, if any.
                SharedPreferences prefs = Home.prefs;
                // The g_msg flag defaults to true, so the message shows unless the flag was stored
                // as false. An empty or missing g_title also skips it.
                if (prefs.getBoolean("g_msg", true)) {
                    // Contains title of the message.
                    String title = prefs.getString("g_title", "");

                    // If there is a title, show it.
                    if (!title.isEmpty()) {
                        Intent intent = new Intent(h, GlobalMsg.class);

                        intent.putExtra("id", prefs.getString("gmid", "none"));

                        intent.putExtra("title", title);

                        intent.putExtra("info", prefs.getString("g_desc", "Empty message body."));

                        h.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        h.startActivity(intent);
                    }
                }
            break;
        }
    }
}
