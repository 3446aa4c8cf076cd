/*
 * Reads and saves one Template row per unit id. The lookup returns the first matching row or null,
 * and the save inserts when that lookup finds nothing and otherwise updates the row with the same
 * unit id.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.Template
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class TemplateDao(db: FreezaDatabaseHelper) : FreezaDao(db) {

    fun getTemplateByUnitId(@Parameter(columnName = "unit_id") unitId: String): Template? {
        val list = select(
            Template::class.java,
            whereAndArgs = { arrayOf(unitId) }
        )
        if (list.isNotEmpty()) {
            return list[0]
        }
        return null
    }

    fun updateOrAddSetting(
        template: Template,
        @Parameter(columnName = "unit_id")
        unitId: String = template.unitId
    ) {
        if (getTemplateByUnitId(unitId) == null) {
            insert(template)
        } else {
            update(template, {arrayOf(unitId)})
        }
    }
}
