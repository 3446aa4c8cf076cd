/*
 * Singleton giving the rest of the app access to UsageBean rows through the DAO from the cache
 * database, fetched when the object is first used; saving and deleting both key on the bean's
 * package name.
 */
package com.alrebex.ow.core.cache.repository

import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.ow.core.cache.OWCacheDatabase

object UsageRepository {

    private val usageDao = OWCacheDatabase.getDatabase().usageDao()

    fun getUsageBean(packageName: String) =
        usageDao.getUsageBean(packageName)

    fun saveUsageBean(usageBean: UsageBean) {
        usageDao.addOrUpdateUsageBean(usageBean)
    }

    /**
     * 获取所有的UsageBean
     */
    fun getAllUsageBeans(): List<UsageBean> {
        return usageDao.getAllUsageBean()
    }

    /**
     * 删除UsageBean
     */
    fun deleteUsageBean(usageBean: UsageBean) {
        usageDao.deleteUsageBean(usageBean)
    }
}
