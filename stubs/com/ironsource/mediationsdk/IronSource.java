// Stand-in for the ironSource mediation SDK (vendor repository, not served here): the calls
// sdkoffers.ironsrc_c (offerwall) and sdkoffers.ironsrc_v (rewarded video) make. No network: with
// an app key the units report themselves available; showing one reports opened and closed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, OFFERWALL }

    public static String userId;
    private static boolean videoAvailable;
    private static boolean offerwallAvailable;
    private static RewardedVideoListener videoListener;
    private static OfferwallListener offerwallListener;
    private static final Handler main = new Handler(Looper.getMainLooper());

    private IronSource() {}

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        videoListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void init(Activity activity, String appKey, final AD_UNIT... units) {
        final boolean valid = appKey != null && !appKey.isEmpty();
        main.post(() -> {
            for (AD_UNIT unit : units) {
                if (unit == AD_UNIT.REWARDED_VIDEO) {
                    videoAvailable = valid;
                    if (videoListener != null) videoListener.onRewardedVideoAvailabilityChanged(valid);
                } else {
                    offerwallAvailable = valid;
                    if (offerwallListener != null) offerwallListener.onOfferwallAvailable(valid);
                }
            }
        });
    }

    /**
     * Availability stays true after a show, so the video can be shown again at once; the real SDK
     * reports it unavailable until the next ad loads.
     */
    public static void showRewardedVideo() {
        main.post(() -> {
            if (videoListener == null) return;
            if (!videoAvailable) {
                videoListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show"));
                return;
            }
            // No reward callback follows: the real SDK also calls onRewardedVideoAdRewarded for a
            // completed view.
            videoListener.onRewardedVideoAdOpened();
            videoListener.onRewardedVideoAdEnded();
            videoListener.onRewardedVideoAdClosed();
        });
    }

    public static void showOfferwall() {
        main.post(() -> {
            if (offerwallListener == null) return;
            if (!offerwallAvailable) {
                offerwallListener.onOfferwallShowFailed(new IronSourceError(509, "Offerwall is not available"));
                return;
            }
            // No credits are reported, while the real offerwall also calls onOfferwallAdCredited.
            offerwallListener.onOfferwallOpened();
            offerwallListener.onOfferwallClosed();
        });
    }
}
