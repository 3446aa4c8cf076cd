// Stand-in for Adjust's event.
package com.adjust.sdk;

public final class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    boolean isValid() {
        return eventToken != null && !eventToken.isEmpty();
    }
}
