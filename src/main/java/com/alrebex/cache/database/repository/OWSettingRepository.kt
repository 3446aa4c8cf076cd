/*
 * Reads and writes the single offer-wall setting row, which is kept under unit id "-1". A stored
 * row whose cacheEndTime has passed counts as absent, so callers get null and have to fetch the
 * setting again.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.entity.OWSetting
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

/** The offer-wall setting, stored under unit id "-1" (OWSettingLoader), valid until cacheEndTime. */
object OWSettingRepository {
    private val dao by lazy { OWSettingDao(AppDatabase.getInstance()) }

    @JvmStatic
    fun getSettingByUnitId(): OWSetting? =
        dao.getSetting("-1")?.takeIf { it.cacheEndTime > System.currentTimeMillis() }

    @JvmStatic
    fun updateOrAddOWSetting(setting: OWSetting) {
        dao.upsert(setting)
    }

    private class OWSettingDao(db: FreezaDatabaseHelper) : FreezaDao(db) {
        fun getSetting(@Parameter(columnName = "unit_id") unitId: String): OWSetting? =
            select(OWSetting::class.java, { arrayOf(unitId) }, null, null, 1).firstOrNull()

        fun upsert(setting: OWSetting) = insert(setting)
    }
}
