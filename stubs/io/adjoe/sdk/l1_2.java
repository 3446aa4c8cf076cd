// Stand-in for an internal class of the adjoe SDK (see k1_2): its background executor.
package io.adjoe.sdk;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class l1_2 {
    public static final ThreadPoolExecutor b =
            new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private l1_2() {
    }
}
