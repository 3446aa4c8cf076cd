// Stand-in for Google Mobile Ads' load callback base. deliver() is the stand-ins' own: it hands a
// load result to the callback on the main thread, as the real SDK does, without any network; an
// empty ad unit id fails the load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    /**
     * The real SDK declares ERROR_CODE_INVALID_REQUEST on AdRequest; this stub puts it on the
     * callback base.
     */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public static <T> void deliver(final String adUnitId, final T ad, final AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: missing ad unit ID."));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }
}
