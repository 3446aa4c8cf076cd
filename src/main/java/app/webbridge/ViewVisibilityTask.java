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

    /**
     * Runs on the UI thread. Mode 0 clears any animation on animatedView, which may be null,
     * before hiding the views.
     */
    @Override
    public final void run() {
        int i = this.mode;
        ActivityState activityState = this.state;
        switch (i) {
            case 0:
                View view = activityState.animatedView;
                if (view != null) {
                    view.clearAnimation();
                }
                for (View view2 : activityState.views) {
                    view2.setVisibility(View.GONE);
                }
                return;
            default:
                View[] viewArr = activityState.views;
                for (View view3 : viewArr) {
                    view3.setVisibility(View.VISIBLE);
                }
                // views[0] is hidden again unless redeem is enabled, so views must hold at least
                // one element here.
                if (!Home.redeemEnabled) {
                    viewArr[0].setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
