package com.alrebex.track.event

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey

/** One analytics event waiting for upload: its name and its parameters as JSON. */
@Entity(tableName = "rx_event")
class Event(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String = "",
    @ColumnInfo(name = "name")
    var name: String = "",
    @ColumnInfo(name = "value")
    var value: String = "",
    @ColumnInfo(name = "time")
    var time: Long = 0L
)
