/*
 * Singleton facade that forwards Event reads, inserts and deletes to the EventDao it takes from
 * RXEventDataBase when the object is first initialized.
 */
package com.alrebex.track.cache.repository

import com.alrebex.track.cache.RXEventDataBase
import com.alrebex.track.cache.dao.EventDao
import com.alrebex.track.event.Event

internal object EventRepository {
    private val eventDao: EventDao = RXEventDataBase.getInstance().getRXEventDao()

    fun getAllEvents(): List<Event> {
        return eventDao.getAllEvent()
    }

    fun insertEvent(pEvent: Event) {
        eventDao.insertEvent(pEvent)
    }

    /**
     * With no argument, this passes a limit of 1 to the DAO.
     */
    fun getEvent(limit:Int = 1): List<Event> {
        return eventDao.getEvent(limit)
    }

    fun deleteEvent(pEvent: Event):Boolean {
        return eventDao.deleteEventById(pEvent)
    }
}
