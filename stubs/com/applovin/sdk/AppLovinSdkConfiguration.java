// Stand-in for the AppLovin SDK (see AppLovinSdk): configuration handed to the init listener.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {}
