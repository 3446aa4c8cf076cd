/*
 * Serves Home as two callbacks. It acts on the result code of an activity started through a result
 * launcher. It also starts the interstitial load once the Audience Network SDK reports that it has
 * initialized.
 */
package app.listeners;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.facebook.ads.AudienceNetworkAds;

import games.puzzlepanda.play.Home;
import games.puzzlepanda.play.Splash;

public final class HomeResultListener implements ActivityResultCallback, AudienceNetworkAds.InitListener {

    public final Home home;

    public HomeResultListener(Home home) {
        this.home = home;
    }

    @Override
    public void onActivityResult(Object result) {
        Home h = home;
        final int resultCode = ((ActivityResult) result).getResultCode();

        // Result code 19 closes Home. Code 18 restarts the flow from Splash and then closes Home.
        // Any other code leaves Home open.
        if(resultCode == 19) {
            h.finish();
        }
        else if(resultCode == 18) {
            h.startActivity(new Intent(h, Splash.class));
            h.finish();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        home.loadInterstitial();
    }
}
