// Stand-in for the Vungle SDK 6.x (com.vungle:publisher-sdk-android, not served here): the calls
// sdkoffers.vungle makes. The SDK internals in src/main/java/com/vungle/warren are not this class.
// No network: init checks the app id, loadAd accepts a non-empty placement once initialised,
// playAd plays nothing and reports a completed view.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    private static String appId;
    public static String incentivizedUserId;
    private static final Set<String> loaded = new HashSet<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private Vungle() {}

    public static void init(final String id, Context context, final InitCallback callback) {
        main.post(() -> {
            if (id == null || id.isEmpty()) {
                callback.onError(new VungleException(VungleException.INCORRECT_DEFAULT_API_USAGE, "App id is empty"));
                return;
            }
            appId = id;
            callback.onSuccess();
        });
    }

    /**
     * Keeps only the user id; the Vungle SDK also shows title, body, keep-watching and close in
     * the dialog for closing a rewarded ad early.
     */
    public static void setIncentivizedFields(String userId, String title, String body, String keepWatching, String close) {
        incentivizedUserId = userId;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        main.post(() -> {
            if (appId == null) {
                callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED, "Vungle is not initialized"));
            } else if (placementId == null || placementId.isEmpty()) {
                callback.onError(placementId, new VungleException(VungleException.PLACEMENT_NOT_FOUND, "Placement id is empty"));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    /**
     * Ignores config, which the Vungle SDK applies to the played ad (sound, orientation).
     */
    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        main.post(() -> {
            if (!loaded.remove(placementId)) {
                callback.onError(placementId, new VungleException(VungleException.AD_UNABLE_TO_PLAY, "Ad is not loaded"));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }
}
