// Stand-in for Adjust's event.
package com.adjust.sdk;

public final class AdjustEvent {
    /**
     * The token is dropped here; Adjust's event keeps it and checks it.
     */
    public AdjustEvent(String eventToken) {
    }
}
