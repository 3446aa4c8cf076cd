/*
 * Keeps a per-unit request count in memory only, so it starts empty in every process and is lost
 * on restart.
 */
package com.alrebex.cache.database.repository

import java.util.concurrent.ConcurrentHashMap

/**
 * How many ad requests each unit has made ("req_times"). The ad loaders that count them are not in
 * this tree, so a unit reads 0 until one records a request.
 */
object RequestTimesRepository {
    private val times = ConcurrentHashMap<String, Int>()

    /**
     * A unit with no recorded count reads 0.
     */
    fun getHistoryTimes(unitId: String): Int = times[unitId] ?: 0
}
