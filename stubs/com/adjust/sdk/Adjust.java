// Stand-in for the Adjust attribution SDK (com.adjust.sdk), not rebuilt: called members only, no
// network: tracked events are not sent.
package com.adjust.sdk;

public final class Adjust {
    private static AdjustConfig config;
    private static boolean enabled = true;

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
    }

    public static void onResume() {
        // Sessions are not measured by the stand-in.
    }

    public static void onPause() {
    }
}
