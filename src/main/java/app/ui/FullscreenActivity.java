/*
 * AppCompatActivity counterpart of BaseActivity with the same rule. A true
 * PreferenceStore.debugMode gives sticky immersive fullscreen, kept by ImmersiveModeListener type
 * 1; false opens Splash and finishes this screen.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import games.puzzlepanda.play.Splash;

public abstract class FullscreenActivity extends AppCompatActivity {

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

            // Type 1 takes the listener's default branch, which casts to FullscreenActivity.
            decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this, 1));

            // Replaces the window transition with the system fade animations.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } else {
            // flag not set: go back to the splash screen instead
            startActivity(new Intent(this, Splash.class));

            finish();
        }
    }
}
