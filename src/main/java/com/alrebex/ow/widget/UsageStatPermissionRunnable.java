/*
 * Wraps one of two UsageStatPermissionDialog steps so it can be run later as a Runnable. The step
 * is fixed when the object is built, because both fields are final.
 */
package com.alrebex.ow.widget;

/**
 * Deferred work for UsageStatPermissionDialog. Action 0 runs dispatchShowAppInfo, and any other value
 * runs dispatchShowPermissionPrompt on the demo-animation class.
 */
public final class UsageStatPermissionRunnable implements Runnable {
    public final int action;
    /**
     * The dialog is passed into static dispatch methods rather than called directly, so the actual
     * work stays inside the dialog classes.
     */
    public final UsageStatPermissionDialog dialog;

    public UsageStatPermissionRunnable(UsageStatPermissionDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int action = this.action;
        UsageStatPermissionDialog dialog = this.dialog;
        switch (action) {
            case 0:
                UsageStatPermissionDialog.dispatchShowAppInfo(dialog);
                break;
            default:
                UsageStatPermissionDialog.DemoGifListener.dispatchShowPermissionPrompt(dialog);
                break;
        }
    }
}
