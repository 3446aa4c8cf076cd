/*
 * Delayed job that makes PushSurf's link button visible again unless the activity is finishing.
 * Action 0 also skips a destroyed activity; actions 1, 2 and any other value check only for
 * finishing.
 */
package app.ui;

import android.view.View;

import games.puzzlepanda.play.helper.PushSurf;

public class PushSurfVisibilityTask implements Runnable {


    public PushSurfVisibilityTask(PushSurf surf, int action) {
        this.action = action;
        this.surf = surf;
    }


    public final PushSurf surf;
    public final int action;

    @Override
    public void run() {

        switch(action){

            case 0:{
                // The task can run after the user has left the screen, so the button is only
                // touched on a live activity.
                if (!(surf.isFinishing() || surf.isDestroyed())) {
                    surf.linkButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1:{
                if (!surf.isFinishing()) {
                    surf.linkButton.setVisibility(View.VISIBLE);
                }
                break;
            }case 2:{
                if (!surf.isFinishing()) {
                    surf.linkButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:{
                if (!surf.isFinishing()) {
                    surf.linkButton.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
