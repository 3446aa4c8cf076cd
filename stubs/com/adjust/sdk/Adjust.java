// Stand-in for the Adjust attribution SDK (com.adjust.sdk), not rebuilt: called members only, no
// network. Events tracked while the SDK is started and enabled are kept in a queue that a real SDK
// would send.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    private static AdjustConfig config;
    private static boolean enabled = true;
    private static final List<String> pendingEvents = new ArrayList<>();

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (config == null && adjustConfig != null && adjustConfig.isValid()) {
            config = adjustConfig;
        }
    }

    public static synchronized void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static synchronized boolean isEnabled() {
        return config != null && enabled;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (isEnabled() && event != null && event.isValid()) {
            pendingEvents.add(event.eventToken);
        }
    }

    public static void onResume() {
        // Sessions are not measured by the stand-in.
    }

    public static void onPause() {
    }
}
