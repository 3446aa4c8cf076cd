// Stand-in for Audience Network's reward data (see RewardedVideoAd): the user id and currency a
// rewarded video's server-side reward is credited with.
package com.facebook.ads;

public class RewardData {
    final String userId;
    final String currency;

    public RewardData(String userId, String currency) {
        this.userId = userId;
        this.currency = currency;
    }
}
