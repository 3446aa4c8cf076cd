// Stand-in for the AppLovin SDK (see AppLovinSdk): settings.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {}
}
