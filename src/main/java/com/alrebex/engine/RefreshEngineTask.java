/*
 * Wraps one refresh step of a BaseRefreshEngine as an RQueue job, so that when the queue runs it,
 * the queue and bundle are passed to the engine's static routine for that step.
 */
package com.alrebex.engine;

import android.os.Bundle;

import com.alrebex.rcommonlib.tools.rqueue.Doable;
import com.alrebex.rcommonlib.tools.rqueue.RQueue;

public final class RefreshEngineTask implements Doable {
    public final int step;
    public final BaseRefreshEngine engine;

    public RefreshEngineTask(BaseRefreshEngine engine, int step) {
        this.step = step;
        this.engine = engine;
    }

    // Hands the queued step over to the matching engine routine.
    @Override
    public final void doing(RQueue queue, Bundle bundle) {
        int step = this.step;
        BaseRefreshEngine engine = this.engine;
        // Steps 0, 1 and 2 pick the first three routines; any other number, including negatives,
        // runs the last one.
        switch (step) {
            case 0:
                BaseRefreshEngine.runFirstStep(engine, queue, bundle);
                return;
            case 1:
                BaseRefreshEngine.runSecondStep(engine, queue, bundle);
                return;
            case 2:
                BaseRefreshEngine.runThirdStep(engine, queue, bundle);
                return;
            default:
                BaseRefreshEngine.runLastStep(engine, queue, bundle);
                return;
        }
    }
}
