/*
 * Holds one phone-prize record, either filled from a server JSON object by updateFromJson or built
 * through the constructors and copy. Every field can be changed by its setter, and each has two
 * getters that return the same stored value. equals, hashCode and toString cover all seven fields
 * in the same order, so two records are equal only when every field matches. The three String
 * fields are checked against null on construction, in the setters and after reading from JSON, so
 * they never hold null.
 */
package com.alrebex.ow.mvp.model.entity;


import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class PhonePrizeRecordBean {
    private int id;
    private String img;
    private String countryCode;
    /**
     * The no-argument constructor starts this at 1, while updateFromJson sets it to 0 when the
     * "status" key is absent.
     */
    private int status;
    private String phoneNumber;
    /**
     * Stored exactly as read from "create_time"; getCreateTimeMillis returns it unchanged, and no
     * code here converts units.
     */
    private long createTime;
    private int price;

    /**
     * Defaults are id 0, empty img, country code and phone number, status 1, and createTime and
     * price 0, so a fresh bean never holds null strings.
     */
    public PhonePrizeRecordBean() {
        this(0, "", "", 1, "", 0, 0);
    }

    public PhonePrizeRecordBean(int id, String img, String cCode, int status, String phoneNumber, long createTime, int price) {
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(cCode, "cCode");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        this.id = id;
        this.img = img;
        this.countryCode = cCode;
        this.status = status;
        this.phoneNumber = phoneNumber;
        this.createTime = createTime;
        this.price = price;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final int getPrice() {
        return this.price;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setImg(String img) {
        Intrinsics.checkNotNullParameter(img, "<set-?>");
        this.img = img;
    }

    public final void setCountryCode(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "<set-?>");
        this.countryCode = countryCode;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setPhoneNumber(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "<set-?>");
        this.phoneNumber = phoneNumber;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    /**
     * Overwrites all seven fields, so nothing from the previous state survives. A missing key
     * gives 0 for the numbers and "" for the strings (org.json opt* defaults). The JSON keys
     * "c_code" and "p_num" feed countryCode and phoneNumber.
     */
    public final void updateFromJson(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        this.id = jsonObject.optInt("id");
        String img = jsonObject.optString("img");
        Intrinsics.checkNotNullExpressionValue(img, "jsonObject.optString(\"img\")");
        this.img = img;
        String countryCode = jsonObject.optString("c_code");
        Intrinsics.checkNotNullExpressionValue(countryCode, "jsonObject.optString(\"c_code\")");
        this.countryCode = countryCode;
        this.status = jsonObject.optInt("status");
        String phoneNumber = jsonObject.optString("p_num", "");
        Intrinsics.checkNotNullExpressionValue(phoneNumber, "jsonObject.optString(\"p_num\", \"\")");
        this.phoneNumber = phoneNumber;
        this.createTime = jsonObject.optLong("create_time");
        this.price = jsonObject.optInt("price", 0);
    }

    /**
     * The methods from here to copy are second names for the getters above, with no extra logic.
     */
    public final long getCreateTimeMillis() {
        return this.createTime;
    }

    public final String getImgUrl() {
        return this.img;
    }

    public final int getPriceValue() {
        return this.price;
    }

    public final int getRecordId() {
        return this.id;
    }

    public final int getStatusValue() {
        return this.status;
    }

    public final String getPhoneNumberValue() {
        return this.phoneNumber;
    }

    public final String getCountryCodeText() {
        return this.countryCode;
    }

    /**
     * Builds a new bean and leaves this one unchanged; the same null checks as the constructor
     * apply.
     */
    public final PhonePrizeRecordBean copy(int id, String img, String cCode, int status, String phoneNumber, long createTime, int price) {
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(cCode, "cCode");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        return new PhonePrizeRecordBean(id, img, cCode, status, phoneNumber, createTime, price);
    }

    // Copy with defaults: each bit set in mask keeps the value of the given bean.
    public static PhonePrizeRecordBean copy$default(PhonePrizeRecordBean bean, int id, String img, String cCode, int status,
            String phoneNumber, long createTime, int price, int mask, Object marker) {
        // Example: mask 0x22 (bits 2 and 0x20) keeps the bean's img and createTime and takes the
        // other five values from the arguments; mask 0 uses all the arguments.
        return bean.copy((mask & 1) != 0 ? bean.id : id, (mask & 2) != 0 ? bean.img : img,
                (mask & 4) != 0 ? bean.countryCode : cCode, (mask & 8) != 0 ? bean.status : status,
                (mask & 0x10) != 0 ? bean.phoneNumber : phoneNumber, (mask & 0x20) != 0 ? bean.createTime : createTime,
                (mask & 0x40) != 0 ? bean.price : price);
    }

    @Override
    public int hashCode() {
        // Each field in turn is added and the total multiplied by 31, matching the field order of
        // equals, so equal beans get equal hashes; a null string contributes 0 through
        // Objects.hashCode.
        int hash = id * 31;
        int imgHash = ((hash + java.util.Objects.hashCode(img)) * 31);
        int statusHash = (((imgHash + java.util.Objects.hashCode(countryCode)) * 31) + status) * 31;
        int phoneHash = ((statusHash + java.util.Objects.hashCode(phoneNumber)) * 31);
        long time = createTime;
        // The long createTime is folded to an int by XOR-ing its high and low 32 bits, the same
        // way Long.hashCode does.
        return (phoneHash + (int) (time ^ time >>> 32)) * 31 + price;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PhonePrizeRecordBean)) {
            return false;
        }
        PhonePrizeRecordBean bean = (PhonePrizeRecordBean) other;
        if (id != bean.id) {
            return false;
        }
        if (!Intrinsics.areEqual(img, bean.img)) {
            return false;
        }
        if (!Intrinsics.areEqual(countryCode, bean.countryCode)) {
            return false;
        }
        if (status != bean.status) {
            return false;
        }
        if (!Intrinsics.areEqual(phoneNumber, bean.phoneNumber)) {
            return false;
        }
        if (createTime != bean.createTime) {
            return false;
        }
        return price == bean.price;
    }

    @Override
    public String toString() {
        // The country code is printed under the label "cCode", the constructor's parameter name,
        // not the field name.
        return new StringBuilder("PhonePrizeRecordBean(id=").append(id).append(", img=").append(img)
                .append(", cCode=").append(countryCode).append(", status=").append(status).append(", phoneNumber=").append(phoneNumber)
                .append(", createTime=").append(createTime).append(", price=").append(price).append(')').toString();
    }
}
