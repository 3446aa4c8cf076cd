/*
 * Runnable that carries out one browser-activity action when it runs: action type 0 steps the
 * activity's WebView back one page, and any other value finishes the activity.
 */
package com.alrebex.core.interactivead.activity;

public final class BrowserActionRunnable implements Runnable {
    public final int actionType;
    public final RXBrowserActivity activity;

    public BrowserActionRunnable(RXBrowserActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                RXBrowserActivity.goBackFrom(activity);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
