// Stand-in for the adjoe SDK (see Adjoe): thrown by getOfferwallIntent before init.
package io.adjoe.sdk;

public final class AdjoeNotInitializedException extends Exception {
    public AdjoeNotInitializedException(String message) {
        super(message);
    }
}
