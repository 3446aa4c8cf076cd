package com.alrebex.ow.mvp.model.impl;

import ac.t_2;

import com.alrebex.ow.mvp.model.entity.DiscoveryItem;

import java.util.Comparator;

public final class DiscoveryItemComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        // Both arguments are cast to DiscoveryItem, so the sorted list must hold only
        // DiscoveryItem elements, or a ClassCastException is thrown.
        return t_2.w(((DiscoveryItem) right).getTotalReward(), ((DiscoveryItem) left).getTotalReward());
    }
}
