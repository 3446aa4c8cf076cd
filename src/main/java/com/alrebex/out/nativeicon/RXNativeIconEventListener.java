/*
 * Native icon callbacks for show, refresh with its ad source, reward and close. Only a failed show
 * carries an RXError.
 */
package com.alrebex.out.nativeicon;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;

public interface RXNativeIconEventListener {
    void onAdShowSuccess(RXAdInfo adInfo);

    void onAdShowFailure(RXAdInfo adInfo, RXError error);

    void onRefresh(RXAdInfo adInfo, String adSource);

    void onRewarded(RXAdInfo adInfo);

    void onClosed(RXAdInfo adInfo);
}
