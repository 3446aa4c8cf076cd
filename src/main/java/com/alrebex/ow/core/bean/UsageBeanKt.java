/*
 * A helper that checks a list of TaskEventBean for time-type tasks.
 */
package com.alrebex.ow.core.bean;

import com.alrebex.ow.mvp.model.entity.TaskEventBean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UsageBeanKt {

    /**
     * 判断事件任务列表中是否包含一类或二类任务
     **/
    public static final boolean eventTaskHasTimeTaskType(List<TaskEventBean> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // Stops at the first type-one or type-two bean; an empty list returns false, and a null
        // list fails the check above.
        for (TaskEventBean taskEventBean : list) {
            // 任一任务为一类或二类任务时，直接返回
            if (taskEventBean.isTypeOne() || taskEventBean.isTypeTwo()) {
                return true;
            }
        }
        return false;
    }
}
