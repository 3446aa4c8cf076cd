/*
 * Serves Template records by unit id, with an LRU cache in front of the database DAO, and also
 * acts as a CacheListener for Template changes. Reads try the cache first, then the DAO, and cache
 * only the rows that were found. onChange refreshes an entry only if it is already cached, but
 * always writes the data through to the database.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.CacheListener
import com.alrebex.cache.LruCache
import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.dao.TemplateDao
import com.alrebex.cache.database.entity.Template

internal object TemplateRepository : CacheListener<Template> {
    private val templateDao = AppDatabase.getInstance().templateDao()

    private val templateCache = LruCache<String, Template>(7)

    fun getTemplateByUnitId(unitId: String): Template {
        // 检查缓存中是否存在
        if (templateCache.containsKey(unitId)) {
            return templateCache.get(unitId)!!
        }
        // 如果缓存中不存在，则从数据库中查询
        val template = templateDao.getTemplateByUnitId(unitId)
        // 将查询结果存入缓存
        if (template != null) {
            templateCache.put(unitId, template)
        }else{
            // A database miss returns a new default Template that is not cached, so the next call
            // for that unit id queries the DAO again.
            return Template()
        }
        return template
    }

    fun updateOrAddSetting(template: Template) {
        templateDao.updateOrAddSetting(template)
    }

    /**
     * Unit ids that are not already cached stay uncached here; they are loaded on the next
     * getTemplateByUnitId call.
     */
    override fun onChange(data: Template) {
        // 检查缓存中是否已存在该unitId的配置
        // 如果缓存中已存在，则更新缓存中的数据
        if (templateCache.containsKey(data.unitId)) {
            templateCache.put(data.unitId, data)
        }
        // 更新数据库
        updateOrAddSetting(data)
    }
}
