/*
 * An immutable, parcelable bundle of the offer wall's launch settings: app and unit ids, ad type,
 * resource id, the original impression URL and append parameters, and an OWSetting. Instances are
 * built directly, derived with copy or copyWith, or rebuilt from a Parcel through CREATOR.
 * writeToParcel and the Parcel constructor must stay in the same field order, because a Parcel is
 * read back by position and not by name. equals and hashCode compare every field, null-safely.
 */
package com.alrebex.ow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrebex.cache.database.entity.OWSetting;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each field is set once in a constructor and never changed, so sharing an instance between the
 * activity, its fragments and the presenter cannot let one of them change what another sees.
 */
public final class OWConfig implements Parcelable {
    private final String appId;
    private final String unitId;
    private final int adType;
    private final String resourceId;
    private final String originImpressionUrl;
    private final String originAppendParams;
    private final OWSetting setting;

    public static final Creator CREATOR = new Creator(null);

    public OWConfig(String appId, String unitId, int adType, String resourceId, String originImpressionUrl, String originAppendParams, OWSetting setting) {
        this.appId = appId;
        this.unitId = unitId;
        this.adType = adType;
        this.resourceId = resourceId;
        this.originImpressionUrl = originImpressionUrl;
        this.originAppendParams = originAppendParams;
        this.setting = setting;
    }

    // Each set bit of mask keeps the matching value of owConfig instead of the passed one.
    public static OWConfig copy(OWConfig owConfig, String appId, String unitId, int adType, String resourceId, String originImpressionUrl, String originAppendParams, OWSetting setting, int mask, Object marker) {
        String newAppId = (mask & 1) != 0 ? owConfig.appId : appId;
        String newUnitId = (mask & 2) != 0 ? owConfig.unitId : unitId;
        int newAdType = (mask & 4) != 0 ? owConfig.adType : adType;
        String newResourceId = (mask & 8) != 0 ? owConfig.resourceId : resourceId;
        String newOriginImpressionUrl = (mask & 16) != 0 ? owConfig.originImpressionUrl : originImpressionUrl;
        String newOriginAppendParams = (mask & 32) != 0 ? owConfig.originAppendParams : originAppendParams;
        OWSetting newSetting = (mask & 64) != 0 ? owConfig.setting : setting;
        // The new object is built by copyWith, so a field added here must also be added to
        // copyWith and the constructor.
        return owConfig.copyWith(newAppId, newUnitId, newAdType, newResourceId, newOriginImpressionUrl, newOriginAppendParams, newSetting);
    }

    /**
     * Always returns a new instance, even when every value equals this object's.
     */
    public final OWConfig copyWith(String appId, String unitId, int adType, String resourceId, String originImpressionUrl, String originAppendParams, OWSetting setting) {
        return new OWConfig(appId, unitId, adType, resourceId, originImpressionUrl, originAppendParams, setting);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * This and the other *Copy getters return the same field as the plain getters; no copy of the
     * value is made.
     */
    public final String getAppIdCopy() {
        return this.appId;
    }

    public final String getUnitIdCopy() {
        return this.unitId;
    }

    public final int getAdTypeCopy() {
        return this.adType;
    }

    public final String getResourceIdCopy() {
        return this.resourceId;
    }

    public final String getOriginAppendParamsCopy() {
        return this.originAppendParams;
    }

    public final String getOriginImpressionUrlCopy() {
        return this.originImpressionUrl;
    }

    public final OWSetting getSettingCopy() {
        return this.setting;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getUnitId() {
        return this.unitId;
    }

    public final int getAdType() {
        return this.adType;
    }

    public final String getResourceId() {
        return this.resourceId;
    }


    public final String getOriginImpressionUrl() {
        return this.originImpressionUrl;
    }

    public final String getOriginAppendParams() {
        return this.originAppendParams;
    }

    public final OWSetting getSetting() {
        return this.setting;
    }

    /**
     * Fields are compared in declaration order and the first difference ends the check;
     * Intrinsics.areEqual treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OWConfig)) {
            return false;
        }
        OWConfig owConfig = (OWConfig) other;
        if (!Intrinsics.areEqual(this.appId, owConfig.appId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unitId, owConfig.unitId)) {
            return false;
        }
        if (this.adType != owConfig.adType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resourceId, owConfig.resourceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originImpressionUrl, owConfig.originImpressionUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originAppendParams, owConfig.originAppendParams)) {
            return false;
        }
        return Intrinsics.areEqual(this.setting, owConfig.setting);
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and a null field adds 0, so
        // objects that are equal by equals hash the same.
        return ((((((((((((this.appId == null ? 0 : this.appId.hashCode()) * 31) + (this.unitId == null ? 0 : this.unitId.hashCode())) * 31) + this.adType) * 31) + (this.resourceId == null ? 0 : this.resourceId.hashCode())) * 31) + (this.originImpressionUrl == null ? 0 : this.originImpressionUrl.hashCode())) * 31) + (this.originAppendParams == null ? 0 : this.originAppendParams.hashCode())) * 31) + (this.setting != null ? this.setting.hashCode() : 0);
    }

    public String toString() {
        return "OWConfig(appId=" + this.appId + ", unitId=" + this.unitId + ", adType=" + this.adType + ", resourceId=" + this.resourceId + ", originImpressionUrl=" + this.originImpressionUrl + ", originAppendParams=" + this.originAppendParams + ", setting=" + this.setting + ')';
    }

    public static final class Creator implements Parcelable.Creator<OWConfig> {
        /**
         * CREATOR is built through this overload with a null marker; it only forwards to the
         * private constructor.
         */
        public Creator(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Creator() {
        }

        @Override
        public OWConfig createFromParcel(Parcel parcel) {
            // Throws at once for a null parcel instead of failing partway through reading.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new OWConfig(parcel);
        }

        @Override
        public OWConfig[] newArray(int i) {
            return new OWConfig[i];
        }
    }

    public OWConfig(Parcel parcel) {
        // Reads in exactly the order writeToParcel writes; the setting is read with OWSetting's
        // class loader so its own creator can be found.
        this(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(),parcel.readString(), parcel.readString(), (OWSetting)parcel.readParcelable(OWSetting.class.getClassLoader()));
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each write is skipped for a null parcel, so a null parcel produces no output and no
        // exception.
        if (parcel != null) {
            parcel.writeString(this.appId);
        }
        if (parcel != null) {
            parcel.writeString(this.unitId);
        }
        if (parcel != null) {
            parcel.writeInt(this.adType);
        }
        if (parcel != null) {
            parcel.writeString(this.resourceId);
        }
        if (parcel != null) {
            parcel.writeString(this.originImpressionUrl);
        }
        if (parcel != null) {
            parcel.writeString(this.originAppendParams);
        }
        if (parcel != null) {
            parcel.writeParcelable(this.setting, flags);
        }
    }
}
