/*
 * Singleton that passes AreaDomain lookups and saves to the cache database's DAO, obtained once
 * when the object is first accessed; a lookup by id may yield null.
 */
package com.alrebex.ow.core.cache.repository

import com.alrebex.ow.core.bean.AreaDomain
import com.alrebex.ow.core.cache.OWCacheDatabase

object AreaDomainRepository {
    private val areaDomainDao =
        OWCacheDatabase.getDatabase().areaDomainDao()

    fun getAreaDomainById(id: String): AreaDomain? {
        return areaDomainDao.getAreaDomainById(id)
    }

    fun saveAreaDomain(areaDomain: AreaDomain) {
        areaDomainDao.addOrUpdateAreaDomain(areaDomain)
    }
}
