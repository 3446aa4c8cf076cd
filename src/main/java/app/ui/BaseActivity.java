/*
 * Base for plain Activity screens. When PreferenceStore.debugMode is true, it enters sticky
 * immersive fullscreen and keeps it there through ImmersiveModeListener type 0. Otherwise it opens
 * Splash and closes itself. The rewarded-video and offerwall hooks all just finish the activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import games.puzzlepanda.play.Splash;

public abstract class BaseActivity extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PreferenceStore.debugMode) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // Type 0 makes the listener cast to BaseActivity and set the same flags again whenever
            // the system shows the bars.
            decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this, 0));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } else {
            // flag not set: go back to the splash screen instead
            startActivity(new Intent(this, Splash.class));

            // Finishing after startActivity removes this screen from the back stack, so Back does
            // not return to it.
            finish();
        }
    }



    public void onRewardedVideoClosed() {

        finish();
    }

    public void onRewardedVideoAdEnded(){

        finish();
    }

    public void onRewardedVideoAdClosed() {

        finish();
    }

    public void onOfferwallClosed(){

        finish();
    }
}
