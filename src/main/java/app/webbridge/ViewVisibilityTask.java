/*
 * Runnable that the bridge posts to the UI thread to switch the overlay views held in the shared
 * ActivityState: show_play hides them and show_home shows them.
 */
package app.webbridge;

import android.view.View;

import games.puzzlepanda.play.Home;

/**
 * Mode 0 hides the overlay views; any other mode shows them again.
 */
public final class ViewVisibilityTask implements Runnable {
    public final int mode;
    public final ActivityState state;

    public ViewVisibilityTask(ActivityState activityState, int i) {
        this.mode = i;
        this.state = activityState;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The animated view may still be null; when it is set, its animation is stopped
                // before the views are hidden.
                View animatedView = state.animatedView;
                if (animatedView != null) {
                    animatedView.clearAnimation();
                }
                for (View view : state.views) {
                    view.setVisibility(View.GONE);
                }
                return;
            default:
                for (View view : state.views) {
                    view.setVisibility(View.VISIBLE);
                }
                // When redeem is off, the first view is hidden again after all were shown, so
                // views must hold at least one element.
                if (!Home.redeemEnabled) {
                    state.views[0].setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
