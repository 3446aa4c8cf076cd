// Stand-in for Audience Network's initialiser: initialize() succeeds at once and reports on the
// main thread through the caller's listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    /**
     * Empty in this stub, unlike Audience Network's InitResult, which offers isSuccess() and
     * getMessage().
     */
    public interface InitResult {
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.listener = initListener;
            return this;
        }

        public void initialize() {
            final InitListener l = listener;
            new Handler(Looper.getMainLooper()).post(() -> {
                initialized = true;
                if (l != null) {
                    l.onInitialized(new InitResult() {
                    });
                }
            });
        }
    }
}
