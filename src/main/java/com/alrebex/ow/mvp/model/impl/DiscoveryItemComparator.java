/*
 * Orders DiscoveryItem objects by getTotalReward from largest to smallest by comparing right
 * against left; other types fail the cast.
 */
package com.alrebex.ow.mvp.model.impl;


import com.alrebex.ow.mvp.model.entity.DiscoveryItem;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoveryItemComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return Intrinsics.compare(((DiscoveryItem) right).getTotalReward(), ((DiscoveryItem) left).getTotalReward());
    }
}
