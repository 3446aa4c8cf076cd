/*
 * Represents one task event whose completion depends on its type, with a status flag and an SDK
 * event status flag. Beans come from JSON through Companion.parseFromJson, or the static
 * parseFromJson that delegates to it, and go back out through toJson. Both use the same keys, so a
 * toJson result passed to parseFromJson gives an equal bean. isFinished picks which flag or flags
 * must equal 1 according to type.
 */
package com.alrebex.ow.mvp.model.entity;


import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class TaskEventBean {
    /**
     * A single instance, created when the class loads, that holds parseFromJson.
     */
    public static final Companion Companion = new Companion(null);

    /** The static form of Companion.parseFromJson, as Kotlin callers use it. */
    public static TaskEventBean parseFromJson(JSONObject jsonObject) {
        return Companion.parseFromJson(jsonObject);
    }
    /**
     * The no-argument constructor starts this at -1, but parseFromJson sets 0 when "index" is
     * missing.
     */
    private int index;
    private String describe;
    private int reward;
    /**
     * A value of 1 is what isStatusDone counts as done; the no-argument default of 2 is therefore
     * not done.
     */
    private int status;
    private int type;
    private int sdkEventValue;
    private int sdkEventStatus;

    /**
     * parseFromJson starts from this instance and then overwrites every field, so these defaults
     * last only for beans built here directly.
     */
    public TaskEventBean() {
        this(-1, "", 0, 2, 0, 0, 0);
    }

    public TaskEventBean(int index, String describe, int reward, int status, int type, int sdkEventValue, int sdkEventStatus) {
        Intrinsics.checkNotNullParameter(describe, "describe");
        this.index = index;
        this.describe = describe;
        this.reward = reward;
        this.status = status;
        this.type = type;
        this.sdkEventValue = sdkEventValue;
        this.sdkEventStatus = sdkEventStatus;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getDescribe() {
        return this.describe;
    }

    public final int getReward() {
        return this.reward;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getType() {
        return this.type;
    }

    public final int getSdkEventValue() {
        return this.sdkEventValue;
    }

    public final int getSdkEventStatus() {
        return this.sdkEventStatus;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setDescribe(String describe) {
        Intrinsics.checkNotNullParameter(describe, "<set-?>");
        this.describe = describe;
    }

    public final void setReward(int reward) {
        this.reward = reward;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setSdkEventValue(int sdkEventValue) {
        this.sdkEventValue = sdkEventValue;
    }

    public final void setSdkEventStatus(int sdkEventStatus) {
        this.sdkEventStatus = sdkEventStatus;
    }

    /**
     * Type 0 needs status 1, type 1 needs sdkEventStatus 1, and type 2 needs both. Any other type
     * is never finished. Example: type 2 with status 1 and sdkEventStatus 0 gives false.
     */
    public final boolean isFinished() {
        if (isTypeZero()) {
            return isStatusDone();
        }
        if (isTypeOne()) {
            return isSdkStatusDone();
        }
        if (isTypeTwo()) {
            return isStatusDone() && isSdkStatusDone();
        }
        return false;
    }

    public final boolean isStatusDone() {
        return this.status == 1;
    }

    public final boolean isSdkStatusDone() {
        return this.sdkEventStatus == 1;
    }

    public final boolean isTypeTwo() {
        return this.type == 2;
    }

    public final boolean isTypeZero() {
        return this.type == 0;
    }

    public final boolean isTypeOne() {
        return this.type == 1;
    }

    /**
     * Writes all seven fields under the keys that parseFromJson reads: reward goes to "rw",
     * sdkEventValue to "s_value" and sdkEventStatus to "s_status".
     */
    public final JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", this.index);
            jsonObject.put("describe", this.describe);
            jsonObject.put("rw", this.reward);
            jsonObject.put("status", this.status);
            jsonObject.put("type", this.type);
            jsonObject.put("s_value", this.sdkEventValue);
            jsonObject.put("s_status", this.sdkEventStatus);
            return jsonObject;
        } catch (Throwable throwable) {
            // A throwable from put, including the checked JSONException, is rethrown unchanged
            // rather than wrapped, so callers see the original type even though toJson declares no
            // exceptions.
            throw rethrow(throwable);
        }
    }

    public final TaskEventBean copy(int index, String describe, int reward, int status, int type, int sdkEventValue, int sdkEventStatus) {
        Intrinsics.checkNotNullParameter(describe, "describe");
        return new TaskEventBean(index, describe, reward, status, type, sdkEventValue, sdkEventStatus);
    }

    // Copy with defaults: each bit set in mask keeps the value of the given bean.
    public static TaskEventBean copy$default(TaskEventBean bean, int index, String describe, int reward, int status, int type,
            int sdkEventValue, int sdkEventStatus, int mask, Object marker) {
        // Example: mask 0x41 keeps the bean's index and sdkEventStatus and takes the other five
        // values from the arguments.
        return bean.copy((mask & 1) != 0 ? bean.index : index, (mask & 2) != 0 ? bean.describe : describe,
                (mask & 4) != 0 ? bean.reward : reward, (mask & 8) != 0 ? bean.status : status,
                (mask & 0x10) != 0 ? bean.type : type, (mask & 0x20) != 0 ? bean.sdkEventValue : sdkEventValue,
                (mask & 0x40) != 0 ? bean.sdkEventStatus : sdkEventStatus);
    }

    @Override
    public int hashCode() {
        int hash = index * 31;
        // The 31-multiplier chain uses the fields in the same order as equals, so equal beans hash
        // alike.
        return ((((((hash + java.util.Objects.hashCode(describe)) * 31) + reward) * 31 + status) * 31 + type) * 31 + sdkEventValue) * 31 + sdkEventStatus;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskEventBean)) {
            return false;
        }
        TaskEventBean bean = (TaskEventBean) other;
        if (index != bean.index) {
            return false;
        }
        if (!Intrinsics.areEqual(describe, bean.describe)) {
            return false;
        }
        if (reward != bean.reward) {
            return false;
        }
        if (status != bean.status) {
            return false;
        }
        if (type != bean.type) {
            return false;
        }
        if (sdkEventValue != bean.sdkEventValue) {
            return false;
        }
        return sdkEventStatus == bean.sdkEventStatus;
    }

    @Override
    public String toString() {
        return new StringBuilder("TaskEventBean(index=").append(index).append(", describe=").append(describe)
                .append(", reward=").append(reward).append(", status=").append(status).append(", type=").append(type)
                .append(", sdkEventValue=").append(sdkEventValue).append(", sdkEventStatus=").append(sdkEventStatus).append(')').toString();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The type parameter is inferred as an unchecked type at the call site, so no throws
        // clause is needed; the method always throws and never returns a value, and the return
        // type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The null check runs before the try, so a null argument throws instead of returning null.
         * Missing keys read as 0 or "", so index and status become 0, not the constructor defaults
         * -1 and 2. Any Exception inside the try makes the method return null, so callers must
         * check for null.
         */
        public final TaskEventBean parseFromJson(JSONObject jsonObject) {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            try {
                TaskEventBean taskEventBean = new TaskEventBean();
                taskEventBean.setIndex(jsonObject.optInt("index"));
                String describe = jsonObject.optString("describe");
                Intrinsics.checkNotNullExpressionValue(describe, "jsonObject.optString(\"describe\")");
                taskEventBean.setDescribe(describe);
                taskEventBean.setReward(jsonObject.optInt("rw"));
                taskEventBean.setStatus(jsonObject.optInt("status"));
                taskEventBean.setType(jsonObject.optInt("type"));
                taskEventBean.setSdkEventValue(jsonObject.optInt("s_value"));
                taskEventBean.setSdkEventStatus(jsonObject.optInt("s_status"));
                return taskEventBean;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * These accessors duplicate the getters above and read the same fields.
     */
    public final int getIndexValue() {
        return this.index;
    }

    public final String getDescribeText() {
        return this.describe;
    }

    public final int getRewardValue() {
        return this.reward;
    }

    public final int getStatusValue() {
        return this.status;
    }

    public final int getTypeValue() {
        return this.type;
    }

    public final int getSdkEventValueAmount() {
        return this.sdkEventValue;
    }

    public final int getSdkEventStatusValue() {
        return this.sdkEventStatus;
    }
}
