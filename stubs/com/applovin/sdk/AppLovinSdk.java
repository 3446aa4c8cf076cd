// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served here): the calls
// sdkoffers.applovin makes. No network: initialisation always completes; ads load only when an
// SDK key was given, and showing one reports it displayed and hidden.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }

    private final String sdkKey;
    private boolean initialized;
    public String userIdentifier;

    private AppLovinSdk(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    /**
     * Each call builds a new object and ignores settings and context, unlike the real SDK, which
     * returns a shared instance.
     */
    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return new AppLovinSdk(sdkKey);
    }

    public void setUserIdentifier(String id) {
        userIdentifier = id;
    }

    public void setMediationProvider(String provider) {
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    /** Whether an ad request can be served: initialised with a non-empty SDK key. */
    public boolean canServe() {
        return initialized && sdkKey != null && !sdkKey.isEmpty();
    }
}
