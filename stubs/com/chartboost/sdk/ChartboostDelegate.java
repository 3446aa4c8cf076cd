// Stand-in for the Chartboost SDK (see Chartboost): delegate with no-op defaults.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public void didInitialize() {}

    public boolean shouldDisplayRewardedVideo(String location) {
        return true;
    }

    public void didCloseRewardedVideo(String location) {}

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {}
}
