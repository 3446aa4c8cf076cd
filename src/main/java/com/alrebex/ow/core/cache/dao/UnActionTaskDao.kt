/*
 * Stores clicked-offer rows and reads back the recent ones, newest click first.
 */
package com.alrebex.ow.core.cache.dao

import com.alrebex.ow.core.bean.UnActionTask
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class UnActionTaskDao(db: FreezaDatabaseHelper) : FreezaDao(db) {

    /** Tasks clicked within the last day and not finished (a finished task has clickTime 0). */
    fun getEffectiveUnActionTask(
        @Parameter(columnName = "click_time") since: Long = System.currentTimeMillis() - EFFECTIVE_MS
    ): List<UnActionTask> =
        select(UnActionTask::class.java, { arrayOf(since) }, { arrayOf(">") }, "click_time DESC", null)

    fun addOrUpdateUnActionTask(task: UnActionTask) {
        insert(task)
    }

    companion object {
        /**
         * One day in milliseconds. With the strict > comparison, a task clicked exactly 24 hours
         * ago is excluded, and a clickTime of 0 always falls outside the window.
         */
        private const val EFFECTIVE_MS = 24 * 60 * 60 * 1000L
    }
}
