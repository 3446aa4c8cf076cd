/*
 * Stores and reads offer-wall native offers in the app database through a Freeza DAO that is
 * created on first use. Reads return every row of a unit, newest cache_time first. Writes go
 * through insert, and deletes match on the unique_id column.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.entity.OfferOWNative
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

/** Cached OW native offers, newest first. */
object OWNativeRepository {
    /**
     * Built on first use, so AppDatabase.getInstance() is only reached once one of the repository
     * methods runs.
     */
    private val dao by lazy { OWNativeDao(AppDatabase.getInstance()) }

    fun getNativeByUnitId(unitId: String): List<OfferOWNative> = dao.getByUnitId(unitId)

    fun updateOrAddNative(offer: OfferOWNative) {
        dao.insert(offer)
    }

    fun deleteNativeByUniqueId(uniqueId: String) {
        dao.deleteByUniqueId(uniqueId)
    }

    private class OWNativeDao(db: FreezaDatabaseHelper) : FreezaDao(db) {
        fun getByUnitId(@Parameter(columnName = "unit_id") unitId: String): List<OfferOWNative> =
            select(OfferOWNative::class.java, { arrayOf(unitId) }, null, "cache_time DESC", null)

        fun deleteByUniqueId(@Parameter(columnName = "unique_id") uniqueId: String): Int =
            delete(OfferOWNative::class.java, { arrayOf(uniqueId) }, null)
    }
}
