// Stand-in for the AppLovin MAX SDK (see com.applovin.sdk.AppLovinSdk): a loaded ad.
package com.applovin.mediation;

public final class MaxAd {
    public final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
