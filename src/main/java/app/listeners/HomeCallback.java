/*
 * Receives server responses for the Home screen, with the mode choosing the reaction. Mode 0 reads
 * the interval preference into apfDelay. Mode 1 handles the "stay" reply and reschedules the next
 * one. Mode 2 shows a balance taken from a data map. Mode 3 handles the "apf" reply, reporting an
 * Adjust event once or retrying after errors. HomeTask creates the callbacks for modes 1 and 3.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import app.ads.ResponseCallback;

import games.puzzlepanda.play.Home;

import java.util.HashMap;

public final class HomeCallback extends ResponseCallback {

    public final int mode;
    public final Home home;

    public HomeCallback(Home home, int mode) {
        this.mode = mode;
        this.home = home;
    }

    @Override
    public final void onMap(HashMap dataMap) {
        Home h = home;

        switch(mode) {
            case 0:
                // The stored interval is in seconds and defaults to 10, so apfDelay becomes 10 *
                // 1000 = 10000 ms.
                h.apfDelay = Home.prefs.getInt("interval", 10) * 1000;
            break;
            case 2:
                Home.currencyName = (String) dataMap.get("balance");
                h.balanceView.setText(Home.currencyName);
            break;
        }
    }

    @Override
    public final void onSuccess(String result) {
        Home h = home;

        switch(mode) {
            case 1 :
                // Update the home page to reflect balance update.
                if (result != null) {
                    Home.currencyName = result; // not null, so overwrite.
                    h.balanceView.setText(Home.currencyName);
                }
                h.interstitialPending = false;
                // The next stay run is posted only on success. On error, mode 1 clears the pending
                // flag but posts nothing, so the periodic run stops.
                h.intervalHandler.postDelayed(h.intervalRunnable, h.intervalMillis);
            break;
            case 3 :
                SharedPreferences prefs = Home.prefs;

                // The result itself is the Adjust event token, and "-1" means there is no event.
                // Clearing apfEnabled and removing d_key and apf means that later replies fail
                // this check, so the event is reported only once.
                if(!result.equals("-1") && prefs.getString("d_key", null) != null && Adjust.isEnabled()) {
                    h.apfEnabled = false;
                    Adjust.trackEvent(new AdjustEvent(result));
                    prefs.edit().remove("d_key").remove("apf").apply();
                }
            break;
        }
    }

    @Override
    public final void onError(int code, String message) {
        Home h = home;

        switch(mode) {
            case 1 :
                h.interstitialPending = false;
            break;
            case 2 :
                h.interstitialPending = false;
            break;
            case 3 :
                // Code -1 stops retries. Other errors retry after apfDelay plus 2 s;
                // an apfDelay of 10000 gives 12000 ms.
                if(code != -1)
                    // Retry later.
                    h.apfHandler.postDelayed(h.apfRunnable, 2 * 1000 + h.apfDelay);
            break;
        }
    }
}
