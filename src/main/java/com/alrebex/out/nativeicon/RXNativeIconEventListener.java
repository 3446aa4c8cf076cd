package com.alrebex.out.nativeicon;

import com.alrebex.out.RXAdInfo;

public interface RXNativeIconEventListener {
    void onAdShowSuccess(RXAdInfo adInfo);

    void onRewarded(RXAdInfo adInfo);

    void onClosed(RXAdInfo adInfo);
}
