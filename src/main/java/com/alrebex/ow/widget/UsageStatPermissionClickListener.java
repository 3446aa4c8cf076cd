package com.alrebex.ow.widget;

import android.view.View;

/**
 * Action 0 sends the click to dispatchRejectClick. Any other value goes to dispatchAcceptClick, so
 * an unknown code is treated as accept.
 */
public final class UsageStatPermissionClickListener implements View.OnClickListener {
    public final int action;
    public final UsageStatPermissionDialog dialog;

    public UsageStatPermissionClickListener(UsageStatPermissionDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        UsageStatPermissionDialog dialog = this.dialog;
        switch (action) {
            case 0:
                UsageStatPermissionDialog.dispatchRejectClick(dialog, v);
                break;
            default:
                UsageStatPermissionDialog.dispatchAcceptClick(dialog, v);
                break;
        }
    }
}
