// Stand-in for Meta Audience Network (com.facebook.ads), which is not served by Maven Central:
// called members only, no network.
package com.facebook.ads;

public interface Ad {
    boolean isAdInvalidated();

    void destroy();
}
