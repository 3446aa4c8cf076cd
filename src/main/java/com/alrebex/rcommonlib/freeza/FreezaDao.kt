/*
 * Runs insert, update, select and delete for entity classes against the helper's writable
 * database, with EntityTable supplying table names, values and row mapping. WHERE columns are not
 * passed in but found by walking the current thread's stack to the DAO subclass method that called
 * in, so these methods must be called directly from an annotated method of a FreezaDao subclass.
 */
package com.alrebex.rcommonlib.freeza

import android.database.sqlite.SQLiteDatabase
import com.alrebex.rcommonlib.freeza.annotation.Parameter

/**
 * Base of the DAOs. A WHERE clause takes its columns from the @Parameter annotations on the
 * parameters of the calling DAO method, in order; [whereAndArgs] gives the values and
 * [whereArgsOperators] the operators ("=" by default); the terms are joined with AND.
 */
open class FreezaDao(private val db: FreezaDatabaseHelper) {

    private val database: SQLiteDatabase
        get() = db.sqliteDatabase()

    fun insert(entity: Any) {
        val table = EntityTable.of(entity.javaClass)
        // CONFLICT_REPLACE: a row with the same primary key is deleted and the new one inserted.
        database.insertWithOnConflict(table.name, null, table.toValues(entity), SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun update(
        entity: Any,
        whereAndArgs: (() -> Array<Any>)?,
        whereArgsOperators: (() -> Array<String>)? = null
    ): Int {
        val table = EntityTable.of(entity.javaClass)
        val where = where(whereAndArgs, whereArgsOperators)
        return database.update(table.name, table.toValues(entity), where?.first, where?.second)
    }

    fun <T> select(
        cls: Class<T>,
        whereAndArgs: (() -> Array<Any>)? = null,
        whereArgsOperators: (() -> Array<String>)? = null,
        orderBy: String? = null,
        limit: Int? = null
    ): List<T> {
        val table = EntityTable.of(cls)
        val where = where(whereAndArgs, whereArgsOperators)
        val result = ArrayList<T>()
        database.query(
            table.name, null, where?.first, where?.second, null, null, orderBy, limit?.toString()
        ).use { c ->
            while (c.moveToNext()) {
                result.add(table.fromCursor(cls, c))
            }
        }
        return result
    }

    fun delete(
        cls: Class<*>,
        whereAndArgs: (() -> Array<Any>)?,
        whereArgsOperators: (() -> Array<String>)? = null
    ): Int {
        val table = EntityTable.of(cls)
        val where = where(whereAndArgs, whereArgsOperators)
        return database.delete(table.name, where?.first, where?.second)
    }

    private fun where(
        whereAndArgs: (() -> Array<Any>)?,
        whereArgsOperators: (() -> Array<String>)?
    ): Pair<String, Array<String>>? {
        if (whereAndArgs == null) return null
        val values = whereAndArgs()
        val columns = callerColumns()
        val operators = whereArgsOperators?.invoke()
        require(values.size <= columns.size) { "WHERE values outnumber the @Parameter columns of the calling DAO method" }
        val n = minOf(values.size, columns.size)
        // With no terms the result is null, so update and delete then touch every row and select
        // returns them all.
        if (n == 0) return null
        // Example: a DAO method with @Parameter name and age, values bob and 30, and operators =
        // and > gives name = ? AND age > ? with arguments bob and 30; operators enter the SQL text
        // as written while values are bound.
        val clause = (0 until n).joinToString(" AND ") { i ->
            "${columns[i]} ${operators?.getOrNull(i) ?: "="} ?"
        }
        val args = Array(n) { i ->
            when (val v = values[i]) {
                is Boolean -> if (v) "1" else "0"
                else -> v.toString()
            }
        }
        return clause to args
    }

    /** The @Parameter columns of the nearest DAO method on the call stack. */
    private fun callerColumns(): List<String> {
        // The top frames are getStackTrace and this class's own methods, which the FreezaDao check
        // skips; the first subclass frame whose method has @Parameter annotations wins.
        for (frame in Thread.currentThread().stackTrace) {
            val cls = try {
                // Loaded without initialising, so scanning a frame runs no static code.
                Class.forName(frame.className, false, javaClass.classLoader)
            } catch (e: ClassNotFoundException) {
                continue
            }
            if (cls == FreezaDao::class.java || !FreezaDao::class.java.isAssignableFrom(cls)) continue
            for (m in cls.declaredMethods) {
                // Matched by name only, so among overloads the first declared one with any
                // @Parameter supplies the columns; unannotated parameters are dropped, so
                // positions count annotated ones only.
                if (m.name != frame.methodName) continue
                val cols = m.parameterAnnotations.mapNotNull { anns ->
                    anns.filterIsInstance<Parameter>().firstOrNull()?.columnName
                }
                if (cols.isNotEmpty()) return cols
            }
        }
        return emptyList()
    }
}
