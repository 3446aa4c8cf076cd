// Stand-in for the Unity Ads SDK (com.unity3d.ads:unity-ads), which is not served here: the calls
// sdkoffers.unityads makes. No network: initialise checks the game id, load accepts any non-empty
// placement, show plays nothing and reports a completed view through the listeners.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT }
    public enum UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT, NO_FILL }
    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, INVALID_ARGUMENT }
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static String gameId;
    private static final Set<String> loaded = new HashSet<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private UnityAds() {}

    public static boolean isInitialized() {
        return gameId != null;
    }

    /**
     * testMode is ignored, and the listener is called without a null check, whereas the real SDK
     * accepts a null listener.
     */
    public static void initialize(Context context, final String id, boolean testMode,
                                  final IUnityAdsInitializationListener listener) {
        main.post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Game id is empty");
                return;
            }
            gameId = id;
            listener.onInitializationComplete();
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        main.post(() -> {
            if (gameId == null) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
            } else if (placementId == null || placementId.isEmpty()) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Placement id is empty");
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        main.post(() -> {
            if (!loaded.remove(placementId)) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not loaded");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            // Every view completes here: SKIPPED is never reported and no click callback is made.
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
