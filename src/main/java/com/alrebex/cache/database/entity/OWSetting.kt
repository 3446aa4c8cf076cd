/*
 * Holds per-unit settings that are built from a JSON response, stored as a database row keyed by
 * unit id and passed between Android components as a Parcelable. fromJson maps short JSON keys to
 * columns and fills in defaults, and the Parcel constructor reads the fields back in exactly the
 * order writeToParcel writes them. cacheEndTime is declared outside the primary constructor, so it
 * is stored and parcelled but ignored by equals, hashCode and toString.
 */
package com.alrebex.cache.database.entity

import android.os.Parcel
import android.os.Parcelable
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONObject

@Entity(tableName = "rx_ow_setting")
data class OWSetting(
    @PrimaryKey
    @ColumnInfo(name = "unit_id")
    var unitId: String,
    @ColumnInfo(name = "risk_control")
    var riskControl: Int,
    @ColumnInfo(name = "app_image")
    var appImage: String,
    @ColumnInfo(name = "vc_name")
    var vcName: String,
    @ColumnInfo(name = "vc_icon")
    var vcIcon: String,
    @ColumnInfo(name = "color")
    var color: Int,
    @ColumnInfo(name = "daily_download_cap")
    var dailyDownloadCap: Int,
    @ColumnInfo(name = "refresh_internal")
    var refreshInternal: Int,
    @ColumnInfo(name = "area_domain_cachetime")
    var areaDomainCacheTime: Int,
    @ColumnInfo(name = "pending_show")
    var pendingShow: Int,
    @ColumnInfo(name = "jump_type")
    var jumpType: Int,
    @ColumnInfo(name = "module_color")
    var moduleColor: String,
    @ColumnInfo(name = "prize_show")
    var prizeShow: Int,
) : Parcelable {

    // Expires six hours after creation
    @ColumnInfo(name = "cache_end_time")
    var cacheEndTime: Long = (System.currentTimeMillis() + 21600000L)

    /**
     * The no-argument form uses the same defaults as fromJson except for areaDomainCacheTime,
     * which is 0 here but 360 when that key is missing from the JSON.
     */
    constructor() : this(
        "", 1, "",
        "", "", 1,
        1, 300000,
        0,1,2,
        "",2
    )

    /**
     * Must read in the same order and with the same types as writeToParcel writes, and a null
     * string is read back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt()
    ) {
        // Read after the primary constructor runs, so the parcelled expiry replaces the six-hour
        // default set at construction.
        cacheEndTime = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.run {
            writeString(unitId)
            writeInt(riskControl)
            writeString(appImage)
            writeString(vcName)
            writeString(vcIcon)
            writeInt(color)
            writeInt(dailyDownloadCap)
            writeInt(refreshInternal)
            writeInt(areaDomainCacheTime)
            writeInt(pendingShow)
            writeInt(jumpType)
            writeString(moduleColor)
            writeInt(prizeShow)
            // Written last so that the Parcel constructor can read it after the thirteen
            // constructor fields.
            writeLong(cacheEndTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares only the thirteen constructor fields, so two settings that differ only in
     * cacheEndTime are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OWSetting) return false

        if (unitId != other.unitId) return false
        if (riskControl != other.riskControl) return false
        if (appImage != other.appImage) return false
        if (vcName != other.vcName) return false
        if (vcIcon != other.vcIcon) return false
        if (color != other.color) return false
        if (dailyDownloadCap != other.dailyDownloadCap) return false
        if (refreshInternal != other.refreshInternal) return false
        if (areaDomainCacheTime != other.areaDomainCacheTime) return false
        if (pendingShow != other.pendingShow) return false
        if (jumpType != other.jumpType) return false
        if (moduleColor != other.moduleColor) return false
        if (prizeShow != other.prizeShow) return false
        return true
    }

    /**
     * Combines the same fields as equals using the usual multiply-by-31 scheme, so equal objects
     * always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = unitId.hashCode()
        result = 31 * result + riskControl
        result = 31 * result + appImage.hashCode()
        result = 31 * result + vcName.hashCode()
        result = 31 * result + vcIcon.hashCode()
        result = 31 * result + color
        result = 31 * result + dailyDownloadCap
        result = 31 * result + refreshInternal
        result = 31 * result + areaDomainCacheTime
        result = 31 * result + pendingShow
        result = 31 * result + jumpType
        result = 31 * result + moduleColor.hashCode()
        result = 31 * result + prizeShow
        return result
    }

    override fun toString(): String {
        return "OWSetting(unitId=$unitId, riskControl=$riskControl, appImage=$appImage, vcName=$vcName, vcIcon=$vcIcon, color=$color, dailyDownloadCap=$dailyDownloadCap, refreshInternal=$refreshInternal, areaDomainCacheTime=$areaDomainCacheTime, pendingShow=$pendingShow, jumpType=$jumpType, moduleColor=$moduleColor, prizeShow=$prizeShow)"
    }

    companion object {
        /**
         * Exposed as a static field because Android looks up CREATOR by that name when it
         * unparcels an object.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<OWSetting> {
            override fun createFromParcel(parcel: Parcel): OWSetting {
                return OWSetting(parcel)
            }

            override fun newArray(size: Int): Array<OWSetting?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null when no JSON object is given. Each missing key falls back to its default,
         * and moduleColor becomes an empty string when absent.
         */
        fun fromJson(unitId: String, jSetting: JSONObject?): OWSetting? {
            if (jSetting != null) {
                val riskControl = jSetting.optInt("rc", 1)
                val appImage = jSetting.optString("aim", "")
                val vcName = jSetting.optString("vcn", "")
                val vcIcon = jSetting.optString("vcico", "")
                val color = jSetting.optInt("color", 1)
                val dailyDownloadCap = jSetting.optInt("ddlc", 1)
                val refreshInternal = jSetting.optInt("hpri", 300000)
                val areaDomainCacheTime = jSetting.optInt("gad_ct", 360)
                val pendingShow = jSetting.optInt("sp", 1)
                val jumpType = jSetting.optInt("jt", 2)
                val moduleColor = jSetting.optString("module_color")
                var pointCoinSwitch = 2 // 默认2
                // app_incentive is read as a string and then parsed, so "3" and a numeric 3 both
                // give 3. A missing key gives 2, and a non-numeric value such as "on" is caught
                // and also gives 2.
                try {
                    val appIncentive = jSetting.optString("app_incentive", "2")
                    pointCoinSwitch = Integer.parseInt(appIncentive)
                } catch (e: NumberFormatException) {
                    pointCoinSwitch = 2 // 默认2
                }
                return OWSetting(
                    unitId,
                    riskControl, appImage, vcName, vcIcon, color,
                    dailyDownloadCap, refreshInternal, areaDomainCacheTime,
                    pendingShow, jumpType, moduleColor,pointCoinSwitch
                )
            }
            return null

        }
    }
}
