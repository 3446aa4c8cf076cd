// Stand-in for the Vungle SDK (see Vungle): error with a code and a message.
package com.vungle.warren.error;

public final class VungleException extends Exception {
    public static final int PLACEMENT_NOT_FOUND = 13;
    public static final int AD_UNABLE_TO_PLAY = 10;
    public static final int VUNGLE_NOT_INTIALIZED = 9;
    public static final int INCORRECT_DEFAULT_API_USAGE = 20;

    public final int code;

    public VungleException(int code, String message) {
        super(message);
        this.code = code;
    }
}
