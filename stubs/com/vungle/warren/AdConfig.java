// Stand-in for the Vungle SDK (see Vungle): play options.
package com.vungle.warren;

public final class AdConfig {
    /**
     * The argument is ignored.
     */
    public void setMuted(boolean muted) {
    }
}
