/*
 * A stored domain record whose fixDomain rewrites URLs to point at that domain.
 */
package com.alrebex.ow.core.bean

import android.text.TextUtils
import android.webkit.URLUtil
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import java.net.MalformedURLException
import java.net.URL

@Entity(tableName = "rx_ow_domain")
data class AreaDomain(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String = "",

    @ColumnInfo(name = "domain")
    var domain: String = "",

    @ColumnInfo(name = "update_time")
    var updateTime: Long = 0L,
) {
    fun fixDomain(sourceUrl: String): String {
        if (TextUtils.isEmpty(sourceUrl)) {
            return sourceUrl
        }
        var result = sourceUrl
        try {
            val originURL = URL(sourceUrl)
            if (TextUtils.isEmpty(domain)) {
                return sourceUrl
            }
            val replaceDomain = sourceUrl.replace(originURL.host, domain)
            if (URLUtil.isValidUrl(replaceDomain)) {
                result = replaceDomain
            }
            return result
        } catch (e: MalformedURLException) {
            return sourceUrl
        }
    }
}
