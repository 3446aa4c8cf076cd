package com.alrebex.ow.core.bean

/** A package watched for installation until observeEndTime (ms). */
data class PackageBean(val packageName: String, val observeEndTime: Long)
