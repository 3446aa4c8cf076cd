/*
 * Wraps an SQLiteOpenHelper built from the subclass's @Database values; open() must run before
 * sqliteDatabase(), which otherwise has no helper. Table creation and version changes happen
 * lazily on the first getWritableDatabase call, not in open().
 */
package com.alrebex.rcommonlib.freeza;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrebex.rcommonlib.freeza.annotation.Database;

/**
 * Base of every Freeza database: subclasses carry @Database(entities, name, version) and a
 * no-argument constructor; Freeza.DatabaseBuilder opens them. One table per entity; a new version
 * drops and re-creates the tables (they only cache server data).
 */
public abstract class FreezaDatabaseHelper {
    private SQLiteOpenHelper openHelper;

    final void open(Context context) {
        Database db = getClass().getAnnotation(Database.class);
        if (db == null) {
            throw new IllegalStateException(getClass().getName() + " has no @Database");
        }
        final Class<?>[] entities = db.entities();
        // The application context keeps the helper from holding on to an activity.
        openHelper = new SQLiteOpenHelper(context.getApplicationContext(), db.name(), null, db.version()) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                for (Class<?> e : entities) {
                    database.execSQL(EntityTable.of(e).createSql());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                // Only tables of the entities listed now are dropped; a table whose entity was
                // taken out of the list stays in the file.
                for (Class<?> e : entities) {
                    database.execSQL("DROP TABLE IF EXISTS " + EntityTable.of(e).name);
                }
                onCreate(database);
            }

            @Override
            public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                // Overridden because SQLiteOpenHelper's default downgrade throws; a lower version
                // also drops and rebuilds.
                onUpgrade(database, oldVersion, newVersion);
            }
        };
    }

    public SQLiteDatabase sqliteDatabase() {
        return openHelper.getWritableDatabase();
    }
}
