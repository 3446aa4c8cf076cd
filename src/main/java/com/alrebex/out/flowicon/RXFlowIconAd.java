/*
 * A floating icon ad: configure it with FlowConfig, then show it over an activity.
 */
package com.alrebex.out.flowicon;

import android.app.Activity;

public interface RXFlowIconAd {
    void setFlowConfig(FlowConfig config);

    void show(Activity activity);

    void dismiss();

    void hide();
}
