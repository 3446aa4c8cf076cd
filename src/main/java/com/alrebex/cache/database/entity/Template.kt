package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey

/** The video template a unit shows; 0 when the unit has none stored. */
@Entity(tableName = "rx_template")
data class Template(
    @PrimaryKey
    @ColumnInfo(name = "unit_id")
    var unitId: String = "",
    @ColumnInfo(name = "template_id")
    var templateId: Int = 0
)
