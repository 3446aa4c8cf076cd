/*
 * Thin data access for Event rows: each method forwards to FreezaDao's select, insert or delete
 * with Event as the row type.
 */
package com.alrebex.track.cache.dao

import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.track.event.Event

internal class EventDao internal constructor(db: FreezaDatabaseHelper) : FreezaDao(db) {

    fun getAllEvent(): List<Event> = select(Event::class.java, null, null , null, null)

    fun insertEvent(pEvent: Event) {
        insert(pEvent)
    }

    fun getEvent(limit:Int) : List<Event> = select(Event::class.java, null, null , null, limit)

    fun deleteEventById(
        pEvent: Event,
        @Parameter(columnName = "id") pId: String = pEvent.id
    ): Boolean {
        return delete(Event::class.java, { arrayOf(pId) }, null) > 0
    }

}
