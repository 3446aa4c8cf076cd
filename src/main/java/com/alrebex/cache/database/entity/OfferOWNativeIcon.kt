package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.Entity

/** One cached icon offer per unit (keyed by unit_id in OWNativeIconRepository). */
@Entity(tableName = "rx_offer_ow_native_icon")
class OfferOWNativeIcon : OfferOWBase()
