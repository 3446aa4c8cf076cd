/*
 * Declares the Freeza database of cached offers, offer-wall settings and templates, and opens one
 * shared instance on first use with the context that RContext supplies.
 */
package com.alrebex.cache.database;

import com.alrebex.RContext;
import com.alrebex.cache.database.dao.TemplateDao;
import com.alrebex.cache.database.entity.OWSetting;
import com.alrebex.cache.database.entity.OfferOWNative;
import com.alrebex.cache.database.entity.OfferOWNativeIcon;
import com.alrebex.cache.database.entity.OfferSplash;
import com.alrebex.cache.database.entity.Template;
import com.alrebex.rcommonlib.freeza.Freeza;
import com.alrebex.rcommonlib.freeza.FreezaDao;
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper;
import com.alrebex.rcommonlib.freeza.annotation.Database;

/** The SDK's ad cache. */
@Database(entities = {OWSetting.class, OfferOWNative.class, OfferOWNativeIcon.class, OfferSplash.class,
        Template.class}, name = "rx_cache.db", version = 2)
public final class AppDatabase extends FreezaDatabaseHelper {
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // instance is built, and the second check keeps two threads from each building one.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new Freeza.DatabaseBuilder(RContext.getInstance().getContext()).build(AppDatabase.class);
                }
            }
        }
        return instance;
    }

    public TemplateDao templateDao() {
        // Gives a new DAO on every call, all sharing this helper.
        return new TemplateDao(this);
    }
}
