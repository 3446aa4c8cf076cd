/*
 * Singleton wrapping the cache database's UnActionTask DAO, obtained once on first access: saves
 * add or update a task, and reads return the DAO's list of effective tasks.
 */
package com.alrebex.ow.core.cache.repository

import com.alrebex.ow.core.bean.UnActionTask
import com.alrebex.ow.core.cache.OWCacheDatabase

object UnActionTaskRepository {
    private val unActionTaskDao =
        OWCacheDatabase.getDatabase().unActionTaskDao()

    fun getEffectiveUnActionTasks(): List<UnActionTask> {
        return unActionTaskDao.getEffectiveUnActionTask()
    }

    fun saveUnActionTask(unActionTask: UnActionTask) {
        unActionTaskDao.addOrUpdateUnActionTask(unActionTask)
    }
}
