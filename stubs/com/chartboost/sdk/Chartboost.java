// Stand-in for the Chartboost SDK 8.x (not served here): the calls sdkoffers.chartboost makes. No
// network: start reports didInitialize; a rewarded video shows only when the app id and signature
// were given, otherwise the delegate gets didFailToLoadRewardedVideo.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

public final class Chartboost {
    public static String customId;
    private static ChartboostDelegate delegate;
    private static boolean started;
    private static final Handler main = new Handler(Looper.getMainLooper());

    private Chartboost() {}

    public static void setCustomId(String id) {
        customId = id;
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void startWithAppId(Context context, String appId, String appSignature) {
        started = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
        main.post(() -> {
            if (delegate != null) delegate.didInitialize();
        });
    }

    /**
     * Unlike the real SDK, no ad is displayed: an allowed video goes straight to
     * didCloseRewardedVideo.
     */
    public static void showRewardedVideo(final String location) {
        main.post(() -> {
            if (delegate == null) return;
            if (!started) {
                delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            } else if (delegate.shouldDisplayRewardedVideo(location)) {
                delegate.didCloseRewardedVideo(location);
            }
        });
    }
}
