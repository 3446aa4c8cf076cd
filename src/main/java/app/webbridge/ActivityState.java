/*
 * Holds the activity, its overlay views, a dialog that may be null and a settable animated view,
 * shared by the bridge and its UI tasks.
 */
package app.webbridge;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class ActivityState {
    public final Activity activity;
    public View animatedView;
    public final Dialog dialog;
    public final View[] views;

    public ActivityState(Activity activity, View[] viewArr, Dialog dialog) {
        this.activity = activity;
        this.views = viewArr;
        this.dialog = dialog;
    }
}
