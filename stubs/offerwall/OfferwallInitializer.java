// Stand-in for the Fyber Offer Wall SDK (vendor repository, not served here), under the names
// sdkoffers.fyber calls: create checks the app id and holds the credentials; start marks the SDK
// started. No network.
package offerwall;

import android.app.Activity;

import io.adjoe.protection.b0_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OfferwallInitializer {
    public static OfferwallInitializer current;

    public final AtomicBoolean started = new AtomicBoolean(false);
    public final Config config = new Config();

    public static final class Config {
        public final b0_2 credentials = new b0_2();
    }

    public static OfferwallInitializer create(Activity activity, String appId) {
        if (appId == null || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("App id cannot be null nor empty.");
        }
        OfferwallInitializer initializer = new OfferwallInitializer();
        initializer.config.credentials.a = appId.trim();
        return initializer;
    }

    public void start() {
        if (started.compareAndSet(false, true)) {
            current = this;
        }
    }
}
