/*
 * Singleton in front of filter usage statistics in the cache database; the DAO is fetched once on
 * first access, saves add or update, and reads return whatever the DAO's within-24-hours query
 * yields.
 */
package com.alrebex.ow.core.cache.repository

import com.alrebex.ow.core.bean.FilterUsageStats
import com.alrebex.ow.core.cache.OWCacheDatabase

object FilterUsageStatsRepository {
    private val usageStatsDao =
        OWCacheDatabase.getDatabase().discoveryFilterUsageStatsDao()

    fun getUsageStatsWithin24Hours(): List<FilterUsageStats> {
        return usageStatsDao.getUsageStatsWithin24Hours()
    }

    fun saveUsageStats(filterUsageStats: FilterUsageStats) {
        usageStatsDao.addOrUpdateUsageStatsCache(filterUsageStats)
    }
}
