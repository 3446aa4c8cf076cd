/*
 * An offer-wall floating icon: configure it with OWFlowConfig, then show it over an activity.
 */
package com.alrebex.out.ow.flowicon;

import android.app.Activity;

public interface RXOWFlowIconAd {
    void setOWFlowConfig(OWFlowConfig config);

    void show(Activity activity);

    void dismiss();

    void hide();
}
