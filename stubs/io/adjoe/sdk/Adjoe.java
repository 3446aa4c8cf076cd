// Stand-in for the adjoe SDK (io.adjoe:adjoe-sdk-android, vendor repository, not served here): the
// calls sdkoffers.adjoe makes. No network: init checks the SDK hash; the offerwall is
// AdjoeOfferwallActivity, a plain screen that reports its opening and closing to the listener.
package io.adjoe.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class Adjoe {
    static String sdkHash;
    static String userId;
    static AdjoeOfferwallListener offerwallListener;

    private Adjoe() {}

    public static final class Options {
        String userId;
        AdjoeParams params;

        public Options setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Options setParams(AdjoeParams params) {
            this.params = params;
            return this;
        }
    }

    public static void init(Context context, final String hash, final Options options,
                            final AdjoeInitialisationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hash == null || hash.isEmpty()) {
                listener.onInitialisationError(new IllegalArgumentException("SDK hash is empty"));
                return;
            }
            sdkHash = hash;
            userId = options.userId;
            listener.onInitialisationFinished();
        });
    }

    public static void setOfferwallListener(AdjoeOfferwallListener listener) {
        offerwallListener = listener;
    }

    public static Intent getOfferwallIntent(Context context, AdjoeParams params) throws AdjoeNotInitializedException {
        if (sdkHash == null) {
            throw new AdjoeNotInitializedException("adjoe is not initialized");
        }
        return new Intent(context, AdjoeOfferwallActivity.class)
                .putExtra("placement", params == null ? null : params.placement);
    }
}
