package com.alrebex.ow.core.bean

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey

/** When a package was last used, as read from UsageStatsManager; cached for a day. */
@Entity(tableName = "rx_filter_usage_stats")
data class FilterUsageStats(
    @PrimaryKey
    @ColumnInfo(name = "package_name")
    var packageName: String = "",
    @ColumnInfo(name = "last_time_used")
    var lastTimeUsed: Long = 0L,
    @ColumnInfo(name = "update_time")
    var updateTime: Long = System.currentTimeMillis()
)
