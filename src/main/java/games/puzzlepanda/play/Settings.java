/*
 * Settings screen with a back button and a logout button. Back finishes without setting a result,
 * so the caller receives RESULT_CANCELED. Logout sets 21 first.
 */
package games.puzzlepanda.play;

import android.os.Bundle;

import app.ui.FullscreenActivity;

/**
 * Settings, opened from Profile. Logging out closes it with result 21, on which Profile ends the
 * session.
 */
public class Settings extends FullscreenActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        findViewById(R.id.settings_back).setOnClickListener(v -> finish());
        findViewById(R.id.settings_logout).setOnClickListener(v -> {
            // Must come before finish, or the code would not reach Profile.
            setResult(21);
            finish();
        });
    }
}
