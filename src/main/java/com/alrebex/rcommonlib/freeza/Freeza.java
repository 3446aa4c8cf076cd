/*
 * Creates a FreezaDatabaseHelper subclass by reflection through its no-argument constructor,
 * private ones included, and opens it with the given context before returning it; any reflection
 * failure becomes an IllegalStateException naming the class.
 */
package com.alrebex.rcommonlib.freeza;

import android.content.Context;

/** Entry point of the SDK's storage. */
public final class Freeza {
    private Freeza() {}

    public static final class DatabaseBuilder {
        private final Context context;

        public DatabaseBuilder(Context context) {
            this.context = context;
        }

        public <T extends FreezaDatabaseHelper> T build(Class<T> dbClass) {
            try {
                java.lang.reflect.Constructor<T> c = dbClass.getDeclaredConstructor();
                c.setAccessible(true);
                T db = c.newInstance();
                db.open(context);
                return db;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + dbClass.getName(), e);
            }
        }
    }
}
