/*
 * Static logging switches for the SDK; both start off.
 */
package com.alrebex;

/** SDK-wide constants. */
public final class Const {
    private Const() {}

    /** Log switches: debug for local logging, onlineDebug for stack traces in release checks. */
    public static final class LOG_CONFIG {
        /**
         * Neither switch is final, so code can turn logging on at run time. The private
         * constructors stop both classes from being instantiated.
         */
        public static boolean debug = false;
        public static boolean onlineDebug = false;

        private LOG_CONFIG() {}
    }
}
