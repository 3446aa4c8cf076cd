/*
 * A process-wide static slot. volatile makes a set visible to other threads, but a get followed by
 * a set is not atomic.
 */
package com.alrebex.ow.core.manager;

import com.alrebex.ow.core.bean.ReportStepBean;

/** The step report AppForegroundListener compared last. */
public final class StepBeanHolder {
    private static volatile ReportStepBean stepBean;

    private StepBeanHolder() {}

    public static ReportStepBean getStepBean() {
        return stepBean;
    }

    public static void setStepBean(ReportStepBean bean) {
        stepBean = bean;
    }
}
