/*
 * Holds one prize order record as a mutable data object that updateFromJson fills from JSON. The
 * constructors, copy and every string setter reject null through Intrinsics checks, which throw.
 * equals, hashCode and toString cover all eight fields. Several accessors are aliases of each
 * other: getName and getTitle, getStatus and getStatusCode, getOrderId and getOrderNumber, and
 * getCreateTime and getTime each return the same field.
 */
package com.alrebex.ow.mvp.model.entity;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class MyPrizeRecordBean {
    private String id;
    private String img;
    private String name;
    private int price;
    private String countryCode;
    /**
     * Kept as a raw int. This class defines no meaning for its values and only copies, compares
     * and reports them.
     */
    private int status;
    /**
     * Unlike InAppPrizeBean, this record carries a second non-null string beyond the prize fields,
     * and it is checked in the constructor, copy and setOrderId.
     */
    private String orderId;
    private long createTime;

    public MyPrizeRecordBean(String id, String img, String name, int price, String cCode, int status, String orderId, long createTime) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(cCode, "cCode");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        this.id = id;
        this.img = img;
        this.name = name;
        this.price = price;
        this.countryCode = cCode;
        this.status = status;
        this.orderId = orderId;
        this.createTime = createTime;
    }

    /**
     * Each mask bit set keeps the bean's field, and each bit clear uses the argument, in parameter
     * order from 1 (id) to 128 (createTime). For example, mask 192 (64 + 128) keeps orderId and
     * createTime and replaces the other six fields.
     */
    public static MyPrizeRecordBean copyWithDefaults(MyPrizeRecordBean bean, String str, String str2, String str3, int i, String str4, int i2, String str5, long j, int mask, Object obj) {
        return bean.copy(
                (mask & 1) != 0 ? bean.id : str,
                (mask & 2) != 0 ? bean.img : str2,
                (mask & 4) != 0 ? bean.name : str3,
                (mask & 8) != 0 ? bean.price : i,
                (mask & 16) != 0 ? bean.countryCode : str4,
                (mask & 32) != 0 ? bean.status : i2,
                (mask & 64) != 0 ? bean.orderId : str5,
                (mask & 128) != 0 ? bean.createTime : j
        );
    }

    public final String getImg() {
        return this.img;
    }

    public final String getName() {
        return this.name;
    }

    public final int getPrice() {
        return this.price;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the fields in the same order as equals with the multiplier 31, so equal records
        // share a hash. The string fields go through Objects.hashCode, while id is hashed
        // directly.
        int result = this.id.hashCode() * 31;
        int withImg = ((result + java.util.Objects.hashCode(this.img)) * 31);
        int withPrice = (((withImg + java.util.Objects.hashCode(this.name)) * 31) + this.price) * 31;
        int withStatus = (((withPrice + java.util.Objects.hashCode(this.countryCode)) * 31) + this.status) * 31;
        int withOrderId = ((withStatus + java.util.Objects.hashCode(this.orderId)) * 31);
        // createTime is reduced to an int by XOR-ing its upper 32 bits into its lower 32 bits.
        return withOrderId + ((int) (this.createTime ^ (this.createTime >>> 32)));
    }

    public final String getCountry() {
        return this.countryCode;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.img;
    }

    public final String getTitle() {
        return this.name;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getPrizeId() {
        return this.id;
    }

    public final int getPriceAmount() {
        return this.price;
    }

    public final int getStatus() {
        return this.status;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    /**
     * Returns a new record and leaves this one untouched. The null checks run before construction,
     * so a null argument throws here.
     */
    public final MyPrizeRecordBean copy(String id, String img, String name, int price, String cCode, int status, String orderId, long createTime) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(cCode, "cCode");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        return new MyPrizeRecordBean(id, img, name, price, cCode, status, orderId, createTime);
    }

    public final void setCreateTime(long j) {
        this.createTime = j;
    }

    public final void setId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.id = str;
    }

    public final void setImg(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.img = str;
    }

    public final void setName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.name = str;
    }

    public final void setOrderId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.orderId = str;
    }

    public final void setPrice(int i) {
        this.price = i;
    }

    public final void setStatus(int i) {
        this.status = i;
    }

    public final void setCountryCode(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.countryCode = str;
    }

    /**
     * Refills every field, including status, order_id and create_time. A key the JSON lacks resets
     * its field rather than keeping the old value: strings become empty and status and createTime
     * become 0.
     */
    public final void updateFromJson(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        String optString = jsonObject.optString("prize_id");
        Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"prize_id\")");
        this.id = optString;
        String optString2 = jsonObject.optString("img");
        Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"img\")");
        this.img = optString2;
        String optString3 = jsonObject.optString("name");
        Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"name\")");
        this.name = optString3;
        // The price is truncated toward zero after reading it as a double, so 12.7 is stored as
        // 12.
        this.price = (int) jsonObject.optDouble("price", 0.0);
        String optString4 = jsonObject.optString("c_code");
        Intrinsics.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"c_code\")");
        this.countryCode = optString4;
        this.status = jsonObject.optInt("status");
        String optString5 = jsonObject.optString("order_id");
        Intrinsics.checkNotNullExpressionValue(optString5, "jsonObject.optString(\"order_id\")");
        this.orderId = optString5;
        this.createTime = jsonObject.optLong("create_time");
    }

    public MyPrizeRecordBean() {
        // Unlike InAppPrizeBean's defaults, every number here starts at 0 and every string starts
        // empty.
        this("", "", "", 0, "", 0, "", 0L);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MyPrizeRecordBean)) {
            return false;
        }
        MyPrizeRecordBean myPrizeRecordBean = (MyPrizeRecordBean) obj;
        if (!Intrinsics.areEqual(this.id, myPrizeRecordBean.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.img, myPrizeRecordBean.img)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, myPrizeRecordBean.name)) {
            return false;
        }
        if (this.price != myPrizeRecordBean.price) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countryCode, myPrizeRecordBean.countryCode)) {
            return false;
        }
        if (this.status != myPrizeRecordBean.status) {
            return false;
        }
        return Intrinsics.areEqual(this.orderId, myPrizeRecordBean.orderId) && this.createTime == myPrizeRecordBean.createTime;
    }

    public final int getStatusCode() {
        return this.status;
    }

    public final String getOrderNumber() {
        return this.orderId;
    }

    public final long getTime() {
        return this.createTime;
    }

    @Override // java.lang.Object
    public String toString() {
        // The createTime value is labelled "time" in this text, and the country code is labelled
        // cCode.
        return "MyPrizeRecordBean(id=" + this.id + ", img=" + this.img + ", name=" + this.name + ", price=" + this.price + ", cCode=" + this.countryCode + ", status=" + this.status + ", orderId=" + this.orderId + ", time=" + this.createTime + ')';
    }
}
