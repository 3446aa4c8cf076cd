/*
 * A queue job that, when RQueue runs it, calls one of three static bridges on its engine; its type
 * picks which one.
 */
package com.alrebex.ow.core.base;

import android.os.Bundle;

import com.alrebex.rcommonlib.tools.rqueue.Doable;
import com.alrebex.rcommonlib.tools.rqueue.RQueue;

public final class RefreshTask implements Doable {

    public final BaseOWRefreshEngine engine;
    // 决定调用引擎的哪个方法
    public final int type;

    public RefreshTask(BaseOWRefreshEngine engine, int type) {
        this.type = type;
        this.engine = engine;
    }

    @Override
    public final void doing(RQueue queue, Bundle bundle) {
        int i = this.type;
        BaseOWRefreshEngine engine = this.engine;
        // Type 0 reloads and 1 loads; any other value, negative ones included, times out, so type
        // 5 reaches bridgeTimeout.
        if (i == 0) {
            BaseOWRefreshEngine.bridgeReload(engine, queue, bundle);
        } else if (i != 1) {
            BaseOWRefreshEngine.bridgeTimeout(engine, queue, bundle);
        } else {
            BaseOWRefreshEngine.bridgeLoad(engine, queue, bundle);
        }
    }
}
