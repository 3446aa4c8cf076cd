/*
 * Describes one prize entry read from JSON, with boolean views over its integer codes.
 * updateFromJson overwrites the seven constructor fields in place. Its fallbacks (-1 for
 * phonePref, 0 for price, 2 for exchanged and isLimit) equal the no-argument defaults, so applying
 * an empty JSON object to a fresh bean leaves it equal to another fresh bean. remark lives outside
 * that set: updateFromJson does not touch it, and equals, hashCode, toString and copy all leave it
 * out.
 */
package com.alrebex.ow.mvp.model.entity;


import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class PhonePrizeBean {

    private int callId;
    private String img;
    private String cCode;
    private int phonePref;
    private int price;
    private int exchanged;

    /**
     * Read through isLimited, where any value other than 2, including 0, counts as limited.
     */
    private int isLimit;

    /**
     * Set to an empty string in every constructor and changed only by setRemark; copy does not
     * carry it over.
     */
    private String remark;

    public PhonePrizeBean(int callId, String img, String cCode, int phonePref, int price, int exchanged, int isLimit) {
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(cCode, "cCode");
        this.callId = callId;
        this.img = img;
        this.cCode = cCode;
        this.phonePref = phonePref;
        this.price = price;
        this.exchanged = exchanged;
        this.isLimit = isLimit;
        this.remark = "";
    }

    public final int component1() {
        return this.callId;
    }

    public final String component2() {
        return this.img;
    }

    public final String component3() {
        return this.cCode;
    }

    public final int component4() {
        return this.phonePref;
    }

    public final int component5() {
        return this.price;
    }

    public final String getCCode() {
        return this.cCode;
    }

    /**
     * Folds the seven constructor fields in order with multiplier 31, leaving out remark just as
     * equals does.
     */
    @Override
    public int hashCode() {
        int result = this.callId * 31;
        int hash = ((result + java.util.Objects.hashCode(this.img)) * 31);
        return (((((hash + java.util.Objects.hashCode(this.cCode)) * 31) + this.phonePref) * 31 + this.price) * 31 + this.exchanged) * 31 + this.isLimit;
    }

    public final int getExchanged() {
        return this.exchanged;
    }

    public final int getCallId() {
        return this.callId;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final int getPhonePref() {
        return this.phonePref;
    }

    public final int getPrice() {
        return this.price;
    }

    /**
     * Only the value 1 counts as exchanged; the default 2 and an explicit 0 both give false.
     */
    public final boolean isExchanged() {
        return this.exchanged == 1;
    }

    public final int getIsLimit() {
        return this.isLimit;
    }

    /**
     * Any value other than 2 counts as limited, for example 0 or 1, while a missing is_limit key
     * falls back to 2 and gives false.
     */
    public final boolean isLimited() {
        return this.isLimit != 2;
    }

    /**
     * -1 is the fallback used by the no-argument constructor and by updateFromJson, so a missing
     * p_prefix key gives false.
     */
    public final boolean hasPhonePref() {
        return this.phonePref != -1;
    }

    /**
     * Labels callId as id and leaves out remark.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PhonePrizeBean(id=");
        sb.append(this.callId);
        sb.append(", img=");
        sb.append(this.img);
        sb.append(", cCode=");
        sb.append(this.cCode);
        sb.append(", phonePref=");
        sb.append(this.phonePref);
        sb.append(", price=");
        sb.append(this.price);
        sb.append(", exchanged=");
        sb.append(this.exchanged);
        sb.append(", isLimit=");
        return sb.append(this.isLimit).append(')').toString();
    }

    /**
     * Each set bit of mask keeps this bean's value for the matching field, with bit 1 for callId
     * through bit 64 for isLimit. For example, mask 32 keeps exchanged and takes every other
     * argument. marker is not read. The new bean's remark starts empty whatever the source held.
     */
    public static PhonePrizeBean copyWithDefaults(PhonePrizeBean phonePrizeBean, int callId, String img, String cCode, int phonePref, int price, int exchanged, int isLimit, int mask, Object marker) {
        return phonePrizeBean.copy((mask & 1) != 0 ? phonePrizeBean.callId : callId, (mask & 2) != 0 ? phonePrizeBean.img : img, (mask & 4) != 0 ? phonePrizeBean.cCode : cCode, (mask & 8) != 0 ? phonePrizeBean.phonePref : phonePref, (mask & 16) != 0 ? phonePrizeBean.price : price, (mask & 32) != 0 ? phonePrizeBean.exchanged : exchanged, (mask & 64) != 0 ? phonePrizeBean.isLimit : isLimit);
    }

    public final PhonePrizeBean copy(int callId, String img, String cCode, int phonePref, int price, int exchanged, int isLimit) {
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(cCode, "cCode");
        return new PhonePrizeBean(callId, img, cCode, phonePref, price, exchanged, isLimit);
    }

    public final void setCallId(int callId) {
        this.callId = callId;
    }

    public final void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public final void setPhonePref(int phonePref) {
        this.phonePref = phonePref;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setImg(String img) {
        Intrinsics.checkNotNullParameter(img, "<set-?>");
        this.img = img;
    }

    public final void setRemark(String remark) {
        Intrinsics.checkNotNullParameter(remark, "<set-?>");
        this.remark = remark;
    }

    public final void setCCode(String cCode) {
        Intrinsics.checkNotNullParameter(cCode, "<set-?>");
        this.cCode = cCode;
    }

    public final void setExchanged(int exchanged) {
        this.exchanged = exchanged;
    }

    /**
     * Overwrites fields in place rather than building a new bean. A null jsonObject throws through
     * checkNotNullParameter, and remark keeps its current value.
     */
    public final void updateFromJson(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        this.callId = jsonObject.optInt("call_id");
        String img = jsonObject.optString("img");
        Intrinsics.checkNotNullExpressionValue(img, "jsonObject.optString(\"img\")");
        this.img = img;
        String cCode = jsonObject.optString("c_code");
        Intrinsics.checkNotNullExpressionValue(cCode, "jsonObject.optString(\"c_code\")");
        this.cCode = cCode;
        // The fallback of -1 is what hasPhonePref treats as absent.
        this.phonePref = jsonObject.optInt("p_prefix", -1);
        this.price = jsonObject.optInt("price", 0);
        // The fallback of 2 means a missing key leaves isExchanged false.
        this.exchanged = jsonObject.optInt("exchange", 2);
        this.isLimit = jsonObject.optInt("is_limit", 2);
    }

    /**
     * Defaults match updateFromJson's fallbacks field for field.
     */
    public PhonePrizeBean() {
        this(0, "", "", -1, 0, 2, 2);
    }

    /**
     * Compares the seven constructor fields and ignores remark, so two beans that differ only in
     * remark are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhonePrizeBean)) {
            return false;
        }
        PhonePrizeBean phonePrizeBean = (PhonePrizeBean) obj;
        if (this.callId != phonePrizeBean.callId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.img, phonePrizeBean.img)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cCode, phonePrizeBean.cCode)) {
            return false;
        }
        return this.phonePref == phonePrizeBean.phonePref && this.price == phonePrizeBean.price && this.exchanged == phonePrizeBean.exchanged && this.isLimit == phonePrizeBean.isLimit;
    }

    /**
     * component6 and component7 continue constructor order after component5, returning exchanged
     * and isLimit.
     */
    public final int component6() {
        return this.exchanged;
    }

    public final int component7() {
        return this.isLimit;
    }
}
