/*
 * Sets the sticky immersive flags again each time system UI visibility changes, so bars the system
 * revealed are hidden again. type chooses the class the stored activity is cast to: 0 for
 * BaseActivity, any other value for FullscreenActivity. Both branches set identical flags.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

public final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener{

    public ImmersiveModeListener(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public final Activity activity;
    public final int type;

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // The visibility argument is ignored, so the flags are set on every change. A type that
        // does not match the activity's real class throws ClassCastException.
        switch (type) {
            case 0:
                ((BaseActivity) activity).getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;

            default:
                ((FullscreenActivity) activity).getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
        }

    }
}
