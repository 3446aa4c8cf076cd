/*
 * Holds the Freeza database of Event rows and hands out an EventDao over it. getInstance builds
 * the database on first use from the context held by RContext, so RContext must be set up before
 * the first call.
 */
package com.alrebex.track.cache;

import com.alrebex.RContext;
import com.alrebex.rcommonlib.freeza.Freeza;
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper;
import com.alrebex.rcommonlib.freeza.annotation.Database;
import com.alrebex.track.cache.dao.EventDao;
import com.alrebex.track.event.Event;

/** The store of events waiting for upload. */
@Database(entities = {Event.class}, name = "rx_event.db", version = 1)
public final class RXEventDataBase extends FreezaDatabaseHelper {
    private static volatile RXEventDataBase instance;

    public static RXEventDataBase getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check stops two threads from both building one.
        if (instance == null) {
            synchronized (RXEventDataBase.class) {
                if (instance == null) {
                    instance = new Freeza.DatabaseBuilder(RContext.getInstance().getContext()).build(RXEventDataBase.class);
                }
            }
        }
        return instance;
    }

    public EventDao getRXEventDao() {
        // Returns a new EventDao on every call; all of them share this one database.
        return new EventDao(this);
    }
}
