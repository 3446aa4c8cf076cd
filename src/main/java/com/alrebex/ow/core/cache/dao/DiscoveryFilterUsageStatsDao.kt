/*
 * Caches FilterUsageStats rows and reads back the ones refreshed within the last day.
 */
package com.alrebex.ow.core.cache.dao

import com.alrebex.ow.core.bean.FilterUsageStats
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class DiscoveryFilterUsageStatsDao(db: FreezaDatabaseHelper) : FreezaDao(db) {

    /**
     * Compares update_time with a strict > against the default start point. Example: at now
     * 100000000 it returns rows updated after 13600000, so a row exactly one day old is left out.
     */
    fun getUsageStatsWithin24Hours(
        @Parameter(columnName = "update_time") since: Long = System.currentTimeMillis() - DAY_MS
    ): List<FilterUsageStats> =
        select(FilterUsageStats::class.java, { arrayOf(since) }, { arrayOf(">") }, null, null)

    fun addOrUpdateUsageStatsCache(stats: FilterUsageStats) {
        insert(stats)
    }

    companion object {
        /**
         * One day in milliseconds: 86,400,000.
         */
        private const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
