/*
 * Runnable that the bridge posts to the UI thread to press back on the shared activity, for both
 * the go_back and exit_game commands.
 */
package app.webbridge;

public final class BackPressTask implements Runnable {
    public final int mode;
    public final ActivityState state;

    public BackPressTask(ActivityState activityState, int i) {
        this.mode = i;
        this.state = activityState;
    }

    @Override
    public final void run() {
        int i = this.mode;
        ActivityState activityState = this.state;
        // Mode 0 and every other mode call onBackPressed alike, so the mode passed in changes
        // nothing.
        switch (i) {
            case 0:
                activityState.activity.onBackPressed();
                return;
            default:
                activityState.activity.onBackPressed();
                return;
        }
    }
}
