// Stand-in for the AppLovin SDK (see AppLovinSdk): a loaded ad.
package com.applovin.sdk;

public final class AppLovinAd {}
