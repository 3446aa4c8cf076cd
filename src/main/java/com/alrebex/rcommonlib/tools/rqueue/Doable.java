/*
 * A step an RQueue runs on the main thread; it receives the queue itself.
 */
package com.alrebex.rcommonlib.tools.rqueue;

import android.os.Bundle;

/** One step run by an RQueue. */
public interface Doable {
    void doing(RQueue queue, Bundle bundle);
}
