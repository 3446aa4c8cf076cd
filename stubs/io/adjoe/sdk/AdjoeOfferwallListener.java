// Stand-in for the adjoe SDK (see Adjoe): offerwall listener.
package io.adjoe.sdk;

public interface AdjoeOfferwallListener {
    void onOfferwallOpened(String type);

    void onOfferwallClosed(String type);
}
