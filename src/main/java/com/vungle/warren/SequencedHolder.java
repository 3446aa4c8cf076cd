/*
 * Pairs a j_2 with a number from a shared atomic counter, so numbers start at 1 and increase with
 * each instance, across threads.
 */
package com.vungle.warren;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequencedHolder {
    public static final AtomicInteger idCounter = new AtomicInteger();
    public final int id;
    public final j_2 source;

    public SequencedHolder(j_2 source) {
        this.id = idCounter.incrementAndGet();
        this.source = source;
    }
}
