/*
 * Holds one in-app prize as a mutable data object. The constructors, copy and every string setter
 * reject null through Intrinsics checks, which throw. updateFromJson overwrites all eight fields
 * from a JSON object. equals, hashCode and toString cover the same eight fields. Several getters
 * return one field under two names, for example getImg and getImage, or getType and getPrizeType,
 * so the paired names always agree.
 */
package com.alrebex.ow.mvp.model.entity;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class InAppPrizeBean {
    private String id;
    private String img;
    private String name;
    private int price;
    private String countryCode;
    private int type;
    /**
     * Flag that isExchanged reads. Only the value 1 counts as exchanged, so the no-argument
     * constructor's value of 2 reads as not exchanged.
     */
    private int exchanged;
    private long exchangedTime;

    public InAppPrizeBean(String id, String img, String name, int price, String cCode, int type, int exchanged, long exchangedTime) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(cCode, "cCode");
        this.id = id;
        this.img = img;
        this.name = name;
        this.price = price;
        this.countryCode = cCode;
        this.type = type;
        this.exchanged = exchanged;
        this.exchangedTime = exchangedTime;
    }

    /**
     * Each set bit of mask keeps the bean's own field, and each clear bit takes the passed value,
     * in parameter order from bit 1 (id) to bit 128 (exchangedTime). For example, mask 5 (1 + 4)
     * keeps id and name and takes the other six fields from the arguments.
     */
    public static InAppPrizeBean copyWithDefaults(InAppPrizeBean bean, String str, String str2, String str3, int i, String str4, int i2, int i3, long j, int mask, Object obj) {
        return bean.copy(
                (mask & 1) != 0 ? bean.id : str,
                (mask & 2) != 0 ? bean.img : str2,
                (mask & 4) != 0 ? bean.name : str3,
                (mask & 8) != 0 ? bean.price : i,
                (mask & 16) != 0 ? bean.countryCode : str4,
                (mask & 32) != 0 ? bean.type : i2,
                (mask & 64) != 0 ? bean.exchanged : i3,
                (mask & 128) != 0 ? bean.exchangedTime : j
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

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step, so equal
        // beans hash equally. id is hashed directly because the constructor and setters keep it
        // non-null.
        int result = this.id.hashCode() * 31;
        int withImg = ((result + java.util.Objects.hashCode(this.img)) * 31);
        int withPrice = (((withImg + java.util.Objects.hashCode(this.name)) * 31) + this.price) * 31;
        int withExchanged = ((((withPrice + java.util.Objects.hashCode(this.countryCode)) * 31) + this.type) * 31 + this.exchanged) * 31;
        // Folds the 64-bit time into an int by XOR-ing its high half into its low half, the same
        // way Long.hashCode does.
        return withExchanged + ((int) (this.exchangedTime ^ (this.exchangedTime >>> 32)));
    }

    public final String getCountry() {
        return this.countryCode;
    }

    public final int getExchangeCount() {
        return this.exchanged;
    }

    public final long getExchangedTime() {
        return this.exchangedTime;
    }

    public final String getPrizeId() {
        return this.id;
    }

    public final String getImage() {
        return this.img;
    }



    public final String getDisplayName() {
        return this.name;
    }

    public final int getPriceAmount() {
        return this.price;
    }

    public final int getPrizeType() {
        return this.type;
    }


    public final boolean isExchanged() {
        return this.exchanged == 1;
    }

    /**
     * Only types 1 and 2 are tested, so any other type makes both isTypeOne and isTypeTwo false.
     */
    public final boolean isTypeOne() {
        return this.type == 1;
    }

    public final boolean isTypeTwo() {
        return this.type == 2;
    }

    /**
     * Builds a new bean instead of changing this one. The null checks repeat the constructor's, so
     * a null string fails here first.
     */
    public final InAppPrizeBean copy(String id, String img, String name, int price, String cCode, int type, int exchanged, long exchangedTime) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(cCode, "cCode");
        return new InAppPrizeBean(id, img, name, price, cCode, type, exchanged, exchangedTime);
    }

    public final void setExchanged(int exchanged) {
        this.exchanged = exchanged;
    }

    public final void setExchangedTime(long exchangedTime) {
        this.exchangedTime = exchangedTime;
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

    public final String getId() {
        return this.id;
    }

    public final void setPrice(int i) {
        this.price = i;
    }

    public final void setType(int i) {
        this.type = i;
    }

    public final void setCountryCode(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.countryCode = str;
    }

    /**
     * Missing keys do not throw: optString yields an empty string and optInt and optLong yield 0.
     * Every field is replaced, so values set earlier are lost even when the JSON lacks their key.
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
        // price is read as a double and then truncated, so 9.99 becomes 9 and a missing price
        // becomes 0.
        this.price = (int) jsonObject.optDouble("price", 0.0);
        String optString4 = jsonObject.optString("c_code");
        Intrinsics.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"c_code\")");
        this.countryCode = optString4;
        this.type = jsonObject.optInt("prize_type");
        this.exchanged = jsonObject.optInt("exchange");
        this.exchangedTime = jsonObject.optLong("exchange_time");
    }

    public InAppPrizeBean() {
        // Starts with type 1 and exchanged 2, so a fresh bean reports isTypeOne true and
        // isExchanged false until updateFromJson or a setter changes it.
        this("", "", "", 0, "", 1, 2, 0L);
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InAppPrizeBean)) {
            return false;
        }
        InAppPrizeBean inAppPrizeBean = (InAppPrizeBean) obj;
        if (!Intrinsics.areEqual(this.id, inAppPrizeBean.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.img, inAppPrizeBean.img)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, inAppPrizeBean.name)) {
            return false;
        }
        if (this.price != inAppPrizeBean.price) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countryCode, inAppPrizeBean.countryCode)) {
            return false;
        }
        if (this.type != inAppPrizeBean.type) {
            return false;
        }
        return (this.exchanged == inAppPrizeBean.exchanged) && (this.exchangedTime == inAppPrizeBean.exchangedTime);
    }

    public final int getType() {
        return this.type;
    }

    public final int getExchanged() {
        return this.exchanged;
    }

    public final long getExchangeTime() {
        return this.exchangedTime;
    }

    @Override // java.lang.Object
    public String toString() {
        return "InAppPrizeBean(id=" + this.id + ", img=" + this.img + ", name=" + this.name + ", price=" + this.price + ", cCode=" + this.countryCode + ", type=" + this.type + ", exchanged=" + this.exchanged + ", exchangedTime=" + this.exchangedTime + ')';
    }
}
