// Stand-in for Google Mobile Ads' rewarded ad: loads with no network; show() grants the reward to
// the listener the caller gives, once. The user id of the server-side verification options set on
// it is kept in serverSideUserId.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static String serverSideUserId;
    private boolean shown;

    protected RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdLoadCallback.deliver(adUnitId, new RewardedAd(), callback);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        serverSideUserId = options.userId;
    }

    /**
     * Nothing plays: the reward is granted inside show(), while the real ad grants it only after
     * viewing.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown) {
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onUserEarnedReward(new RewardItem.Granted("reward"));
        }
    }
}
