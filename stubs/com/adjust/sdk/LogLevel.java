// Stand-in for Adjust's log levels (SUPRESS is spelled as the SDK spells it).
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Adjust's own LogLevel also has VERBOSE, DEBUG, WARN, ERROR and ASSERT.
     */
    INFO, SUPRESS
}
