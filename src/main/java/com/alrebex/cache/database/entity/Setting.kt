package com.alrebex.cache.database.entity

/** A unit's ad settings. adCacheTime is in seconds. */
class Setting(
    var unitId: String = "",
    var adCacheTime: Long = 1800L,
    var closeButtonPos: Int = 0,
    var closeButtonDelayTime: Int = 0,
    var close2Interactive: Int = 0
)
