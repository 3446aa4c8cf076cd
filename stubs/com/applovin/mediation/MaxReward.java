// Stand-in for the AppLovin MAX SDK (see com.applovin.sdk.AppLovinSdk): a reward.
package com.applovin.mediation;

public final class MaxReward {}
