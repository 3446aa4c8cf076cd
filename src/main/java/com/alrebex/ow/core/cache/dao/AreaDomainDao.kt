/*
 * Freeza access to AreaDomain rows, looked up by their id.
 */
package com.alrebex.ow.core.cache.dao

import com.alrebex.ow.core.bean.AreaDomain
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class AreaDomainDao(db: FreezaDatabaseHelper) : FreezaDao(db) {

    /**
     * Limit 1 followed by firstOrNull gives null when no row has that id.
     */
    fun getAreaDomainById(@Parameter(columnName = "id") id: String): AreaDomain? =
        select(AreaDomain::class.java, { arrayOf(id) }, null, null, 1).firstOrNull()

    fun addOrUpdateAreaDomain(areaDomain: AreaDomain) {
        insert(areaDomain)
    }
}
