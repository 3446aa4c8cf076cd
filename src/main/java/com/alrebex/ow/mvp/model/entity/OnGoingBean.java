/*
 * Holds one offer's task progress read from JSON, with its stepped award list and its event list,
 * and answers progress questions from them. Factory.parseFromJson starts from the no-argument
 * instance and fills each field through setters. It then appends parsed TaskItem and TaskEventBean
 * entries to the empty lists that constructor creates. getNextAward, takeAwards, isCompleted and
 * isRewardReady read finishStep, totalStep, taskType and taskEventStatus alongside the lists.
 * visible and createdAt are per-instance state set at construction and left out of equals,
 * hashCode, toString and copy.
 */
package com.alrebex.ow.mvp.model.entity;

import com.alrebex.ow.core.manager.PlayTimeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OnGoingBean {

    /**
     * Shared factory that turns a JSONObject into a bean; it is built through the marker
     * constructor with a null argument.
     */
    public static final Factory Companion = new Factory(null);

    private int offerId;
    private String packageName;
    private String taskName;
    private String taskIcon;
    private String taskIntro;
    private String taskImg;
    private int totalReward;
    private int gainedReward;
    private int nextReward;
    private int finishStep;
    private int finishTime;
    private String awardDes;
    private int taskType;
    private int taskId;
    private int linkType;
    private int totalStep;
    private int offerStatus;
    /**
     * isAvailable treats any value of 0 or below as available; the no-argument constructor and the
     * parser both fall back to 1, so a bean without this key reports not available.
     */
    private long taskAvailableTime;
    /**
     * Mutable list that the parser appends to through getTaskList; the getter hands out this same
     * list, so changes made by callers show up in every query method and in equals and hashCode.
     */
    private List<TaskItem> taskList;
    private List<TaskEventBean> taskEventList;
    private int taskEventStatus;

    /**
     * Starts true in every constructor and changes only through toggleVisible; equality ignores
     * it.
     */
    private boolean visible;
    /**
     * Read from PlayTimeManager when the bean is built, including beans made by copy, so a copy
     * gets a fresh value rather than the source's.
     */
    private long createdAt;

    public OnGoingBean(
            int offerId,
            String packageName,
            String taskName,
            String taskIcon,
            String taskIntro,
            String taskImg,
            int totalReward,
            int gainedReward,
            int nextReward,
            int finishStep,
            int finishTime,
            String awardDes,
            int taskType,
            int taskId,
            int linkType,
            int totalStep,
            int offerStatus,
            long taskAvailableTime,
            List<TaskItem> taskList,
            List<TaskEventBean> taskEventList,
            int taskEventStatus) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(taskName, "taskName");
        Intrinsics.checkNotNullParameter(taskIcon, "taskIcon");
        Intrinsics.checkNotNullParameter(taskIntro, "taskIntro");
        Intrinsics.checkNotNullParameter(taskImg, "taskImg");
        Intrinsics.checkNotNullParameter(awardDes, "awardDes");
        Intrinsics.checkNotNullParameter(taskList, "taskList");
        Intrinsics.checkNotNullParameter(taskEventList, "taskEventList");
        this.offerId = offerId;
        this.packageName = packageName;
        this.taskName = taskName;
        this.taskIcon = taskIcon;
        this.taskIntro = taskIntro;
        this.taskImg = taskImg;
        this.totalReward = totalReward;
        this.gainedReward = gainedReward;
        this.nextReward = nextReward;
        this.finishStep = finishStep;
        this.finishTime = finishTime;
        this.awardDes = awardDes;
        this.taskType = taskType;
        this.taskId = taskId;
        this.linkType = linkType;
        this.totalStep = totalStep;
        this.offerStatus = offerStatus;
        this.taskAvailableTime = taskAvailableTime;
        this.taskList = taskList;
        this.taskEventList = taskEventList;
        this.taskEventStatus = taskEventStatus;
        // These two run on every construction path, so copy resets visible to true and rereads
        // createdAt.
        this.visible = true;
        this.createdAt = PlayTimeManager.INSTANCE.getCountdown();
    }

    /**
     * Step number that follows the last finished one, for example finishStep 2 gives 3;
     * getNextAward matches award step indexes against it.
     */
    private final int nextFinishStep(){
        return finishStep + 1;
    }

    /**
     * Scans events in list order and returns the first one not yet finished; returns null when the
     * list is empty or every event is finished.
     */
    public final TaskEventBean getPendingEvent() {
        if (taskEventList.size() == 0) {
            return null;
        }
        for (TaskEventBean it : taskEventList) {
            if (!it.isFinished()) {
                return it;
            }
        }
        return null;
    }

    /**
     * Returns the first award whose step index equals finishStep + 1. For example, with finishStep
     * 2 and awards at steps 1 to 5, it returns the step-3 award. It returns null when no award
     * carries that index, for instance once the last step is done.
     */
    public final TaskItem getNextAward() {
        if (taskList.size() == 0) {
            return null;
        }
        for (TaskItem it : taskList) {
            if (nextFinishStep() == it.getStepIndex()) {
                return it;
            }
        }
        return null;
    }

    public final int getFinishStep() {
        return finishStep;
    }

    public final int getFinishTime() {
        return finishTime;
    }

    public final int getGainedReward() {
        return gainedReward;
    }

    public final int getLinkType() {
        return linkType;
    }

    public final int getNextReward() {
        return nextReward;
    }

    public final int getOfferId() {
        return offerId;
    }

    public final int getOfferStatus() {
        return offerStatus;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final long getTaskAvailableTime() {
        return taskAvailableTime;
    }

    public final List<TaskEventBean> getTaskEventList() {
        return taskEventList;
    }

    public final int getTaskEventStatus() {
        return taskEventStatus;
    }
    
    public final String getTaskIcon() {
        return taskIcon;
    }

    public final int getTaskId() {
        return taskId;
    }

    public final String getTaskImg() {
        return taskImg;
    }

    public final String getTaskIntro() {
        return taskIntro;
    }

    public final List<TaskItem> getTaskList() {
        return taskList;
    }

    public final String getTaskName() {
        return taskName;
    }

    public final int getTaskType() {
        return taskType;
    }

    public final int getTotalReward() {
        return totalReward;
    }

    public final int getTotalStep() {
        return totalStep;
    }

    /**
     * When taskType is 1, progress is judged by steps, and any nonzero finishStep counts. For any
     * other type it is true as soon as one event is finished, and false for an empty event list.
     */
    public final boolean isCompleted() {
        if (taskType == 1) {
            return finishStep != 0;
        } else {
            for (TaskEventBean it: taskEventList) {
                if (it.isFinished()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * When taskType is 1, it compares steps: for example, finishStep 5 with totalStep 5 gives true
     * and 4 gives false. For any other type, only taskEventStatus 1 counts.
     */
    public final boolean isRewardReady() {
        if (taskType == 1) {
            return finishStep >= totalStep;
        } else {
            return taskEventStatus == 1;
        }
    }

    public final boolean isAvailable() {
        return taskAvailableTime <= 0L;
    }

    /**
     * Each set bit of mask keeps this bean's own value for the matching field instead of the
     * argument, with bit 1 for offerId through bit 1048576 for taskEventStatus in constructor
     * order. For example, mask 1 | 512 keeps offerId and finishStep and takes every other
     * argument. marker is not read, and the result comes from copy.
     */
    public static OnGoingBean copyWithDefaults(OnGoingBean bean, int offerId, String packageName, String taskName, String taskIcon, String taskIntro, String taskImg, int totalReward, int gainedReward, int nextReward, int finishStep, int finishTime, String awardDes, int taskType, int taskId, int linkType, int totalStep, int offerStatus, long taskAvailableTime, List taskList, List taskEventList, int taskEventStatus, int mask, Object marker) {
        return bean.copy((mask & 1) != 0 ? bean.offerId : offerId, (mask & 2) != 0 ? bean.packageName : packageName, (mask & 4) != 0 ? bean.taskName : taskName, (mask & 8) != 0 ? bean.taskIcon : taskIcon, (mask & 16) != 0 ? bean.taskIntro : taskIntro, (mask & 32) != 0 ? bean.taskImg : taskImg, (mask & 64) != 0 ? bean.totalReward : totalReward, (mask & 128) != 0 ? bean.gainedReward : gainedReward, (mask & 256) != 0 ? bean.nextReward : nextReward, (mask & 512) != 0 ? bean.finishStep : finishStep, (mask & 1024) != 0 ? bean.finishTime : finishTime, (mask & 2048) != 0 ? bean.awardDes : awardDes, (mask & 4096) != 0 ? bean.taskType : taskType, (mask & 8192) != 0 ? bean.taskId : taskId, (mask & 16384) != 0 ? bean.linkType : linkType, (mask & 32768) != 0 ? bean.totalStep : totalStep, (mask & 65536) != 0 ? bean.offerStatus : offerStatus, (mask & 131072) != 0 ? bean.taskAvailableTime : taskAvailableTime, (mask & 262144) != 0 ? bean.taskList : taskList, (mask & 524288) != 0 ? bean.taskEventList : taskEventList, (mask & 1048576) != 0 ? bean.taskEventStatus : taskEventStatus);
    }

    /**
     * Builds a new bean from the given values; the lists are stored by reference, so a copy handed
     * the same lists shares them with the source.
     */
    public final OnGoingBean copy(
            int offerId,
            String packageName,
            String taskName,
            String taskIcon,
            String taskIntro,
            String taskImg,
            int totalReward,
            int gainedReward,
            int nextReward,
            int finishStep,
            int finishTime,
            String awardDes,
            int taskType,
            int taskId,
            int linkType,
            int totalStep,
            int offerStatus,
            long taskAvailableTime,
            List<TaskItem> taskList,
            List<TaskEventBean> taskEventList,
            int taskEventStatus) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(taskName, "taskName");
        Intrinsics.checkNotNullParameter(taskIcon, "taskIcon");
        Intrinsics.checkNotNullParameter(taskIntro, "taskIntro");
        Intrinsics.checkNotNullParameter(taskImg, "taskImg");
        Intrinsics.checkNotNullParameter(awardDes, "awardDes");
        Intrinsics.checkNotNullParameter(taskList, "taskList");
        Intrinsics.checkNotNullParameter(taskEventList, "taskEventList");
        return new OnGoingBean(offerId, packageName, taskName, taskIcon, taskIntro, taskImg, totalReward, gainedReward, nextReward, finishStep, finishTime, awardDes, taskType, taskId, linkType, totalStep, offerStatus, taskAvailableTime, taskList, taskEventList, taskEventStatus);
    }

    /**
     * The componentN methods return the constructor fields by position, component1 being offerId
     * and component21 taskEventStatus.
     */
    public final int component1() {
        return offerId;
    }

    public final int component10() {
        return finishStep;
    }

    public final int component11() {
        return finishTime;
    }

    public final String component12() {
        return awardDes;
    }

    public final int component13() {
        return taskType;
    }

    public final int component14() {
        return taskId;
    }

    public final int component15() {
        return linkType;
    }

    /**
     * Folds the 21 constructor fields in order with multiplier 31, leaving out visible and
     * createdAt so it agrees with equals. The lists contribute their element-based hash, so
     * mutating a list changes the result.
     */
    @Override
    public int hashCode() {
        int result = offerId * 31;
        int hash = ((result + java.util.Objects.hashCode(packageName)) * 31);
        hash = ((hash + java.util.Objects.hashCode(taskName)) * 31);
        hash = ((hash + java.util.Objects.hashCode(taskIcon)) * 31);
        hash = ((hash + java.util.Objects.hashCode(taskIntro)) * 31);
        hash = (((((((hash + java.util.Objects.hashCode(taskImg)) * 31) + totalReward) * 31 + gainedReward) * 31 + nextReward) * 31 + finishStep) * 31 + finishTime) * 31;
        hash = (((((((hash + java.util.Objects.hashCode(awardDes)) * 31) + taskType) * 31 + taskId) * 31 + linkType) * 31 + totalStep) * 31 + offerStatus) * 31;
        // The long taskAvailableTime is reduced to an int by xoring its upper 32 bits into its
        // lower 32 bits before it enters the fold.
        hash = (taskList.hashCode() + (hash + (int) (taskAvailableTime ^ taskAvailableTime >>> 32)) * 31) * 31;
        return (taskEventList.hashCode() + hash) * 31 + taskEventStatus;
    }

    public final int component16() {
        return totalStep;
    }

    public final int component17() {
        return offerStatus;
    }

    public final long component18() {
        return taskAvailableTime;
    }

    public final List<TaskItem> component19() {
        return taskList;
    }

    public final String component2() {
        return packageName;
    }

    /**
     * Prints the 21 constructor fields in order, with lists shown through their elements'
     * toString; visible and createdAt are not printed.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OnGoingBean(offerId=");
        sb.append(offerId);
        sb.append(", packageName=");
        sb.append(packageName);
        sb.append(", taskName=");
        sb.append(taskName);
        sb.append(", taskIcon=");
        sb.append(taskIcon);
        sb.append(", taskIntro=");
        sb.append(taskIntro);
        sb.append(", taskImg=");
        sb.append(taskImg);
        sb.append(", totalReward=");
        sb.append(totalReward);
        sb.append(", gainedReward=");
        sb.append(gainedReward);
        sb.append(", nextReward=");
        sb.append(nextReward);
        sb.append(", finishStep=");
        sb.append(finishStep);
        sb.append(", finishTime=");
        sb.append(finishTime);
        sb.append(", awardDes=");
        sb.append(awardDes);
        sb.append(", taskType=");
        sb.append(taskType);
        sb.append(", taskId=");
        sb.append(taskId);
        sb.append(", linkType=");
        sb.append(linkType);
        sb.append(", totalStep=");
        sb.append(totalStep);
        sb.append(", offerStatus=");
        sb.append(offerStatus);
        sb.append(", taskAvailableTime=");
        sb.append(taskAvailableTime);
        sb.append(", taskList=");
        sb.append(taskList);
        sb.append(", taskEventList=");
        sb.append(taskEventList);
        sb.append(", taskEventStatus=");
        return sb.append(taskEventStatus).append(')').toString();
    }

    public final String getAwardDes() {
        return awardDes;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    /**
     * The String and List setters reject null through checkNotNullParameter, which throws, so
     * these fields are never null; the int and long setters accept any value.
     */
    public final void setPackageName(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "<set-?>");
        this.packageName = packageName;
    }

    public final void setTaskIcon(String taskIcon) {
        Intrinsics.checkNotNullParameter(taskIcon, "<set-?>");
        this.taskIcon = taskIcon;
    }

    public final void setTaskImg(String taskImg) {
        Intrinsics.checkNotNullParameter(taskImg, "<set-?>");
        this.taskImg = taskImg;
    }

    public final void setTaskIntro(String taskIntro) {
        Intrinsics.checkNotNullParameter(taskIntro, "<set-?>");
        this.taskIntro = taskIntro;
    }

    public final void setTaskName(String taskName) {
        Intrinsics.checkNotNullParameter(taskName, "<set-?>");
        this.taskName = taskName;
    }

    public final void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public final void setOfferStatus(int offerStatus) {
        this.offerStatus = offerStatus;
    }

    public final void setTaskEventStatus(int taskEventStatus) {
        this.taskEventStatus = taskEventStatus;
    }

    public final void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public final void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public final void setTotalReward(int totalReward) {
        this.totalReward = totalReward;
    }

    public final void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public final void setAwardDes(String awardDes) {
        Intrinsics.checkNotNullParameter(awardDes, "<set-?>");
        this.awardDes = awardDes;
    }

    public final void setFinishStep(int finishStep) {
        this.finishStep = finishStep;
    }

    public final void setFinishTime(int finishTime) {
        this.finishTime = finishTime;
    }

    public final void setGainedReward(int gainedReward) {
        this.gainedReward = gainedReward;
    }

    public final void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public final void setNextReward(int nextReward) {
        this.nextReward = nextReward;
    }

    /**
     * Replaces the list reference itself; later appends through getTaskEventList go to the new
     * list.
     */
    public final void setTaskEventList(List<TaskEventBean> taskEventList) {
        Intrinsics.checkNotNullParameter(taskEventList, "<set-?>");
        this.taskEventList = taskEventList;
    }

    public final void setTaskAvailableTime(long taskAvailableTime) {
        this.taskAvailableTime = taskAvailableTime;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setTaskList(List<TaskItem> taskList) {
        Intrinsics.checkNotNullParameter(taskList, "<set-?>");
        this.taskList = taskList;
    }

    /**
     * Flips visibility and returns the new state, so the first call on a fresh bean returns false.
     */
    public final boolean toggleVisible() {
        visible = !visible;
        return visible;
    }

    /**
     * Bit 1 of mask means the caller gave no limit, in which case 3 is used; marker is not read.
     */
    public static List takeAwards$default(OnGoingBean bean, int limit, int mask, Object marker) {
        if ((mask & 1) != 0) {
            limit = 3;
        }
        return bean.takeAwards(limit);
    }

    /**
     * Returns at most {@code limit} awards whose step index is not below the finished step.
     */
    public final List<TaskItem> takeAwards(int limit) {
        // Keeps list order and takes the first matches up to the limit, scanning the whole list
        // even after the limit is reached. A limit of 0 or less returns an empty list. The
        // finished step itself is included, unlike getNextAward: with finishStep 2, steps 1 to 6
        // and limit 3, the result holds steps 2, 3 and 4.
        ArrayList<TaskItem> result = new ArrayList<>();
        int count = 0;
        for (TaskItem next : taskList) {
            if (next.getStepIndex() >= finishStep && count < limit) {
                count++;
                result.add(next);
            }
        }
        return result;
    }

    /**
     * Placeholder values for the parser to overwrite. The fresh ArrayLists are what parseFromJson
     * appends to, taskAvailableTime 1 keeps isAvailable false until set, and taskEventStatus 2
     * matches the parser's fallback.
     */
    public OnGoingBean() {
        this(0, "", "", "", "", "", 0, 0, 0, 0, 0, "", 1, 0, 2, 36, 3, 1L, new ArrayList(), new ArrayList(), 2);
    }

    /**
     * Compares the 21 constructor fields in declaration order and returns at the first difference.
     * Lists are compared element by element. visible and createdAt are ignored, so beans built at
     * different moments can still be equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnGoingBean)) {
            return false;
        }
        OnGoingBean onGoingBean = (OnGoingBean) obj;
        if (offerId != onGoingBean.offerId) {
            return false;
        }
        if (!Intrinsics.areEqual(packageName, onGoingBean.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(taskName, onGoingBean.taskName)) {
            return false;
        }
        if (!Intrinsics.areEqual(taskIcon, onGoingBean.taskIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(taskIntro, onGoingBean.taskIntro)) {
            return false;
        }
        if (!Intrinsics.areEqual(taskImg, onGoingBean.taskImg)) {
            return false;
        }
        if (totalReward != onGoingBean.totalReward) {
            return false;
        }
        if (gainedReward != onGoingBean.gainedReward) {
            return false;
        }
        if (nextReward != onGoingBean.nextReward) {
            return false;
        }
        if (finishStep != onGoingBean.finishStep) {
            return false;
        }
        if (finishTime != onGoingBean.finishTime) {
            return false;
        }
        if (!Intrinsics.areEqual(awardDes, onGoingBean.awardDes)) {
            return false;
        }
        if (taskType != onGoingBean.taskType) {
            return false;
        }
        if (taskId != onGoingBean.taskId) {
            return false;
        }
        if (linkType != onGoingBean.linkType) {
            return false;
        }
        if (totalStep != onGoingBean.totalStep) {
            return false;
        }
        if (offerStatus != onGoingBean.offerStatus) {
            return false;
        }
        if (taskAvailableTime != onGoingBean.taskAvailableTime) {
            return false;
        }
        if (!Intrinsics.areEqual(taskList, onGoingBean.taskList)) {
            return false;
        }
        if (!Intrinsics.areEqual(taskEventList, onGoingBean.taskEventList)) {
            return false;
        }
        return taskEventStatus == onGoingBean.taskEventStatus;
    }

    public final List<TaskEventBean> component20() {
        return taskEventList;
    }

    public final int component21() {
        return taskEventStatus;
    }

    public final String component3() {
        return taskName;
    }

    public final String component4() {
        return taskIcon;
    }

    public final String component5() {
        return taskIntro;
    }

    public final String component6() {
        return taskImg;
    }

    public final int component7() {
        return totalReward;
    }

    public final int component8() {
        return gainedReward;
    }

    public final int component9() {
        return nextReward;
    }

    /**
     * Holds the JSON parser; the no-argument constructor is private, so instances come only
     * through the marker constructor.
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * The marker argument is ignored; this is the constructor Companion uses.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns null for a null json, and also when any step throws, so a partial bean is never
         * returned. Keys that are missing fall back to 0 through optInt and to an empty string
         * through optString, except for the two keys read with explicit defaults.
         */
        public final OnGoingBean parseFromJson(JSONObject json) {
            OnGoingBean bean;
            if (json != null) {
                try {
                    bean = new OnGoingBean();
                    bean.setOfferId(json.optInt("offer_id"));
                    String packageName = json.optString("package_name");
                    Intrinsics.checkNotNullExpressionValue(packageName, "it.optString(\"package_name\")");
                    bean.setPackageName(packageName);
                    String taskName = json.optString("task_name");
                    Intrinsics.checkNotNullExpressionValue(taskName, "it.optString(\"task_name\")");
                    bean.setTaskName(taskName);
                    String taskIcon = json.optString("task_icon");
                    Intrinsics.checkNotNullExpressionValue(taskIcon, "it.optString(\"task_icon\")");
                    bean.setTaskIcon(taskIcon);
                    String taskIntro = json.optString("task_introduction");
                    Intrinsics.checkNotNullExpressionValue(taskIntro, "it.optString(\"task_introduction\")");
                    bean.setTaskIntro(taskIntro);
                    String taskImg = json.optString("task_image_material");
                    Intrinsics.checkNotNullExpressionValue(taskImg, "it.optString(\"task_image_material\")");
                    bean.setTaskImg(taskImg);
                    bean.setTotalReward(json.optInt("total_reward"));
                    bean.setGainedReward(json.optInt("my_reward"));
                    bean.setNextReward(json.optInt("next_step_reward"));
                    // Must be set before the task_award loop, because each TaskItem is parsed with
                    // bean.getFinishStep().
                    bean.setFinishStep(json.optInt("finish_step"));
                    bean.setFinishTime(json.optInt("f_time"));
                    String awardDes = json.optString("award_des");
                    Intrinsics.checkNotNullExpressionValue(awardDes, "it.optString(\"award_des\")");
                    bean.setAwardDes(awardDes);
                    bean.setTaskType(json.optInt("task_type"));
                    bean.setTaskId(json.optInt("task_id"));
                    bean.setOfferStatus(json.optInt("offer_status"));
                    bean.setLinkType(json.optInt("link_type"));
                    bean.setTotalStep(json.optInt("task_total_step"));
                    // The fallback of 1 keeps isAvailable false when task_play_time is absent.
                    bean.setTaskAvailableTime(json.optLong("task_play_time", 1L));
                    JSONArray taskArray = json.optJSONArray("task_award");
                    if (taskArray != null) {
                        int length = taskArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject taskObject = taskArray.optJSONObject(i);
                            // optJSONObject gives null for an element that is not an object; this
                            // check then throws, and the catch below turns the whole parse into
                            // null.
                            Intrinsics.checkNotNullExpressionValue(taskObject, "taskArray.optJSONObject(taskIndex)");
                            TaskItem task = TaskItem.Companion.parseFromJson(taskObject, bean.getFinishStep());
                            // Entries for which TaskItem's parser returns null are skipped instead
                            // of added.
                            if (task != null) {
                                bean.getTaskList().add(task);
                            }
                        }
                    }
                    JSONArray taskEventArray = json.optJSONArray("task_event");
                    if (taskEventArray != null) {
                        int length2 = taskEventArray.length();
                        for (int i2 = 0; i2 < length2; i2++) {
                            JSONObject eventObject = taskEventArray.optJSONObject(i2);
                            Intrinsics.checkNotNullExpressionValue(eventObject, "taskEventArray.optJSONObject(taskIndex)");
                            TaskEventBean taskEvent = TaskEventBean.Companion.parseFromJson(eventObject);
                            if (taskEvent != null) {
                                bean.getTaskEventList().add(taskEvent);
                            }
                        }
                    }
                    // Falls back to 2, the same value the no-argument constructor uses.
                    bean.setTaskEventStatus(json.optInt("task_event_status", 2));
                    return bean;
                } catch (Exception e) {
                    return null;
                }
            } else {
                bean = null;
            }
            return bean;
        }
    }
}
