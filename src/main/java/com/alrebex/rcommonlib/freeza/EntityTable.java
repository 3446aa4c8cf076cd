/*
 * Turns an @Entity class into table metadata by reflection, once per class, and uses it three
 * ways: building CREATE TABLE SQL, flattening an instance into ContentValues for writes, and
 * filling a new instance from a cursor row. fields and columns are parallel lists, so index i of
 * one always matches index i of the other, and every method walks them together.
 * FreezaDatabaseHelper and FreezaDao reach it only through of().
 */
package com.alrebex.rcommonlib.freeza;

import android.content.ContentValues;
import android.database.Cursor;

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo;
import com.alrebex.rcommonlib.freeza.annotation.Entity;
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The table an @Entity class maps to: its @ColumnInfo fields (superclasses included). */
final class EntityTable {
    private static final Map<Class<?>, EntityTable> cache = new ConcurrentHashMap<>();

    final String name;
    final List<Field> fields = new ArrayList<>();
    final List<String> columns = new ArrayList<>();
    private String primaryKey;

    private EntityTable(Class<?> cls) {
        Entity entity = cls.getAnnotation(Entity.class);
        if (entity == null) {
            throw new IllegalArgumentException(cls.getName() + " is not an @Entity");
        }
        name = entity.tableName();
        // Walks from the class up towards Object, so a subclass field claims a column name first
        // and a superclass field with the same name is skipped; a @PrimaryKey met later in the
        // walk replaces an earlier one.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ColumnInfo info = f.getAnnotation(ColumnInfo.class);
                if (info == null || Modifier.isStatic(f.getModifiers()) || columns.contains(info.name())) {
                    continue;
                }
                // Made accessible once here so toValues and fromCursor can read and write private
                // fields.
                f.setAccessible(true);
                fields.add(f);
                columns.add(info.name());
                if (f.getAnnotation(PrimaryKey.class) != null) {
                    primaryKey = info.name();
                }
            }
        }
    }

    static EntityTable of(Class<?> cls) {
        EntityTable t = cache.get(cls);
        // Two threads may both build a table for the same class here; both copies come from the
        // same class, so whichever is stored serves equally.
        if (t == null) {
            t = new EntityTable(cls);
            cache.put(cls, t);
        }
        return t;
    }

    String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            if (i > 0) sb.append(", ");
            // Example: a String id marked @PrimaryKey plus an int age in table user gives CREATE
            // TABLE IF NOT EXISTS user (id TEXT PRIMARY KEY, age INTEGER); names go into the SQL
            // unquoted.
            sb.append(columns.get(i)).append(' ').append(sqlType(fields.get(i).getType()));
            if (columns.get(i).equals(primaryKey)) sb.append(" PRIMARY KEY");
        }
        return sb.append(')').toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        // Booleans, longs and every other type land here, including types that toValues stores as
        // text.
        return "INTEGER";
    }

    ContentValues toValues(Object entity) {
        ContentValues cv = new ContentValues();
        try {
            for (int i = 0; i < fields.size(); i++) {
                Object v = fields.get(i).get(entity);
                String col = columns.get(i);
                // Booleans become 1 or 0, matching fromCursor reading them as non-zero ints and
                // FreezaDao binding Boolean arguments the same way; an unlisted type is stored as
                // its toString text.
                if (v == null) cv.putNull(col);
                else if (v instanceof String) cv.put(col, (String) v);
                else if (v instanceof Integer) cv.put(col, (Integer) v);
                else if (v instanceof Long) cv.put(col, (Long) v);
                else if (v instanceof Boolean) cv.put(col, ((Boolean) v) ? 1 : 0);
                else if (v instanceof Double) cv.put(col, (Double) v);
                else if (v instanceof Float) cv.put(col, (Float) v);
                else cv.put(col, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    <T> T fromCursor(Class<T> cls, Cursor c) {
        try {
            // Needs a no-argument constructor of any visibility; a missing one surfaces as
            // IllegalStateException.
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            T entity = ctor.newInstance();
            for (int i = 0; i < fields.size(); i++) {
                int idx = c.getColumnIndex(columns.get(i));
                // A column absent from the query or holding NULL leaves the field at its
                // constructor value, as do field types not listed below.
                if (idx < 0 || c.isNull(idx)) continue;
                Field f = fields.get(i);
                Class<?> t = f.getType();
                if (t == String.class) f.set(entity, c.getString(idx));
                else if (t == int.class || t == Integer.class) f.set(entity, c.getInt(idx));
                else if (t == long.class || t == Long.class) f.set(entity, c.getLong(idx));
                else if (t == boolean.class || t == Boolean.class) f.set(entity, c.getInt(idx) != 0);
                else if (t == double.class || t == Double.class) f.set(entity, c.getDouble(idx));
                else if (t == float.class || t == Float.class) f.set(entity, c.getFloat(idx));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + cls.getName(), e);
        }
    }
}
