/*
 * Stores and reads splash offers in the OfferSplash table by offer id and unit id, using the
 * FreezaDao select, insert, update and delete helpers. Each where clause passes its values in the
 * same order as the @Parameter-annotated arguments, so adding or reordering those arguments
 * changes which column each value is compared with.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.entity.Setting
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class SplashDao(db: FreezaDatabaseHelper) : FreezaDao(db) {

    fun addOrUpdateOffer(
        offerSplash: OfferSplash,
        @Parameter(columnName = "offer_id")
        offerId: String = offerSplash.offerId,
        @Parameter(columnName = "unit_id")
        unitId: String = offerSplash.unitId
    ) {
        // The lookup comes first so that a new offer/unit pair is inserted and an existing one is
        // overwritten in place rather than duplicated.
        if (queryOffers(offerId,unitId).isEmpty()){
            insert(offerSplash)
        } else {
            update(offerSplash,whereAndArgs = {arrayOf(offerId,unitId)})
        }
    }

    private fun queryOffers(@Parameter(columnName = "offer_id") offerId: String,
                            @Parameter(columnName = "unit_id") unitId: String): List<OfferSplash> {
        return select (OfferSplash::class.java,
            whereAndArgs = { arrayOf(offerId,unitId) }
        )
    }

    fun deleteOfferByOfferId(
        @Parameter(columnName = "offer_id")
        offerId: String,
        @Parameter(columnName = "unit_id")
        unitId: String
    ) {
        delete(OfferSplash::class.java,
            whereAndArgs = { arrayOf(offerId,unitId) })
    }

    /**
     * Returns the newest offer for the unit whose cache_time is later than the cutoff. The default
     * cutoff subtracts adCacheTime, in seconds, from now, so with 3600 only offers cached within
     * the last hour qualify.
     */
    fun getEffectiveOfferByUnitId(
        setting: Setting,
        @Parameter(columnName = "unit_id")
        unitId: String,
        @Parameter(columnName = "cache_time")
        cacheTime: Long = (System.currentTimeMillis() - setting.adCacheTime * 1000)
    ): OfferSplash? {
        val offers: List<OfferSplash> =
            select(
                OfferSplash::class.java,
                whereAndArgs = { arrayOf(unitId, cacheTime) },
                whereArgsOperators = { arrayOf("=",">")},
                orderBy = "cache_time DESC",
                limit = 1
            )
        if (offers.isNotEmpty()) {
            return offers[0]
        }
        return null
    }

    /**
     * Returns the newest offer for the unit with no age check, so it can return an offer that
     * getEffectiveOfferByUnitId would reject as too old.
     */
    fun getShowOfferByUnitId(
        setting: Setting,
        @Parameter(columnName = "unit_id")
        unitId: String
    ): OfferSplash? {
        val offers: List<OfferSplash> =
            select(
                OfferSplash::class.java,
                whereAndArgs = { arrayOf(unitId) },
                orderBy = "cache_time DESC"
            )
        if (offers.isNotEmpty()) {
            return offers[0]
        }
        return null
    }
}
