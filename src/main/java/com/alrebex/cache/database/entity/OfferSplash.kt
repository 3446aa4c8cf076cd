/*
 * Cached splash offer: the shared offer columns plus its unit, with no JSON parsing of its own.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity

/** A cached splash offer of a unit; SplashDao keys it on offer_id and unit_id. */
@Entity(tableName = "rx_offer_splash")
class OfferSplash : OfferBase() {
    @ColumnInfo(name = "unit_id")
    var unitId: String = ""
}
