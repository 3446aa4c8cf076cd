// Stand-in for the AppLovin SDK (see AppLovinSdk): video playback listener (passed as null).
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {}
