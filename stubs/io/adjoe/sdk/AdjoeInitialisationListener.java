// Stand-in for the adjoe SDK (see Adjoe): initialisation listener.
package io.adjoe.sdk;

public interface AdjoeInitialisationListener {
    void onInitialisationFinished();

    void onInitialisationError(Exception exception);
}
