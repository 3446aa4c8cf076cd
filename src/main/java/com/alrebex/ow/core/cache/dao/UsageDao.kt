/*
 * Persists UsageBean rows keyed by package name on top of FreezaDao, reading the row first so
 * callers can save or delete without knowing whether it exists.
 */
package com.alrebex.ow.core.cache.dao

import com.alrebex.ow.core.bean.UsageBean
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class UsageDao(db: FreezaDatabaseHelper) : FreezaDao(db) {

    /**
     * Looks up the package name (the bean's own unless one is passed) and updates the matching row
     * when found, otherwise inserts the bean; the key is the single selection argument.
     */
    fun addOrUpdateUsageBean(usageBean: UsageBean, @Parameter(columnName = "package_name") packageName: String = usageBean.packageName) {
        val bean = getUsageBean(packageName)
        if (bean != null) {
            update(usageBean, { arrayOf(packageName) }, null)
        } else {
            insert(usageBean)
        }
    }

    fun deleteUsageBean(usageBean: UsageBean, @Parameter(columnName = "package_name") packageName: String = usageBean.packageName) {
        val bean = getUsageBean(packageName)
        if (bean != null) {
            delete(UsageBean::class.java, { arrayOf(packageName) }, null)
        }
    }

    fun getAllUsageBean(): List<UsageBean> {
        return select(UsageBean::class.java, null, null, null, null)
    }

    fun getUsageBean(@Parameter(columnName = "package_name") packageName: String): UsageBean? {
        // Fetches at most one row, so the result is the first match or null when none exists.
        val list = select(UsageBean::class.java, { arrayOf(packageName) }, null, null, 1)
        return if (list.isEmpty()) null else list.get(0)
    }
}
