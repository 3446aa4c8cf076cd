/*
 * Orders m_2 objects: while config is set, an object whose a is null sorts first; otherwise they
 * are ordered by ascending f. For example, f values 3 and 1 give 1, so the second object goes
 * first.
 */
package com.vungle.warren;

import java.util.Comparator;

public final class AdPriorityComparator implements Comparator {
    public final v1_2 config;

    public AdPriorityComparator(v1_2 config) {
        this.config = config;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        com.vungle.warren.model.m_2 first = (com.vungle.warren.model.m_2) obj;
        com.vungle.warren.model.m_2 second = (com.vungle.warren.model.m_2) obj2;
        if (this.config != null) {
            if (first.a == null) {
                return -1;
            }
            if (second.a == null) {
                return 1;
            }
        }
        return Integer.valueOf(first.f).compareTo(Integer.valueOf(second.f));
    }
}
