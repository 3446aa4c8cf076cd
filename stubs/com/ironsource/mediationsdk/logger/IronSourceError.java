// Stand-in for the ironSource SDK (see com.ironsource.mediationsdk.IronSource): an error.
package com.ironsource.mediationsdk.logger;

public final class IronSourceError {
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
