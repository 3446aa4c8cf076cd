/*
 * Reports a flow icon's creation, showing, hiding, dismissal, clicks and rewards. The two failure
 * callbacks carry an RXError along with the ad info.
 */
package com.alrebex.out.flowicon;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;

public interface RXFlowIconEventListener {
    void onCreated(RXAdInfo adInfo);

    void onCreateError(RXAdInfo adInfo, RXError error);

    void onShow(RXAdInfo adInfo);

    void onShowFailure(RXAdInfo adInfo, RXError error);

    void onHide(RXAdInfo adInfo);

    void onDismiss(RXAdInfo adInfo);

    void onClick(RXAdInfo adInfo);

    void onRewarded(RXAdInfo adInfo);
}
