// Stand-in for the Tinsot device-fingerprint SDK (not available): init does nothing and the
// fingerprint id is empty, so callers send no fpid.
package com.tinsot;

public final class TinsotSDK {
    private TinsotSDK() {}

    public static void init() {}

    public static String getRuId() {
        return "";
    }
}
