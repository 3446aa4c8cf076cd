/*
 * Keeps one stored icon offer per unit by deleting the unit's rows before inserting a new one, and
 * reads back the newest by cache_time. The database opens on first use through the lazy DAO.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.entity.OfferOWNativeIcon
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

/** The cached OW native icon offer of each unit. */
object OWNativeIconRepository {
    private val dao by lazy { OWNativeIconDao(AppDatabase.getInstance()) }

    fun getNativeIconByUnitId(unitId: String): OfferOWNativeIcon? = dao.getByUnitId(unitId)

    fun updateOrAddNativeIcon(offer: OfferOWNativeIcon) {
        // Deleting and then inserting replaces the unit's row, so unitId has to be set on the
        // offer already.
        dao.deleteByUnitId(offer.unitId)
        dao.insert(offer)
    }

    fun deleteNativeIcon(unitId: String) {
        dao.deleteByUnitId(unitId)
    }

    private class OWNativeIconDao(db: FreezaDatabaseHelper) : FreezaDao(db) {
        /**
         * Newest row first, limited to one; null when the unit has none.
         */
        fun getByUnitId(@Parameter(columnName = "unit_id") unitId: String): OfferOWNativeIcon? =
            select(OfferOWNativeIcon::class.java, { arrayOf(unitId) }, null, "cache_time DESC", 1).firstOrNull()

        fun deleteByUnitId(@Parameter(columnName = "unit_id") unitId: String): Int =
            delete(OfferOWNativeIcon::class.java, { arrayOf(unitId) }, null)
    }
}
