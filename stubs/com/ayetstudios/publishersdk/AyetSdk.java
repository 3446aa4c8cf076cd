// Stand-in for the ayeT-Studios publisher SDK (vendor repository, not served here): the calls
// sdkoffers.ayetstudios makes. No network: init with an app key reports the user's balance as
// initialised, without one it reports failure; showOfferwall records the slot it was asked for.
package com.ayetstudios.publishersdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public final class AyetSdk {
    public static String userId;
    public static String lastOfferwallSlot;
    private static boolean initialized;

    private AyetSdk() {}

    public static void init(Application application, final String externalIdentifier,
                            final UserBalanceCallback callback, final String appKey) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appKey == null || appKey.isEmpty()) {
                initialized = false;
                callback.initializationFailed();
                return;
            }
            initialized = true;
            userId = externalIdentifier;
            callback.userBalanceInitialized(new SdkUserBalance());
        });
    }

    /**
     * Nothing is opened and application is ignored, unlike the real SDK, which launches its
     * offerwall screen.
     */
    public static void showOfferwall(Application application, String adSlotName) {
        if (initialized) {
            lastOfferwallSlot = adSlotName;
        }
    }
}
