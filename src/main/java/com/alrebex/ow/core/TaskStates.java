/*
 * Integer task states 1 to 3, with STATE_DEFAULT equal to RETURNED (2). The INSTANCE fields and
 * private constructors only give these classes the shape of Kotlin objects.
 */
package com.alrebex.ow.core;

/**
 * 任务状态
 **/
public final class TaskStates {

    public static final TaskStates INSTANCE = new TaskStates();

    private TaskStates() { }

    /**
     * 状态常量
     **/
    public static final class TaskState {

        public static final TaskState INSTANCE = new TaskState();
        public static final int PENDING       = 1;
        public static final int RETURNED      = 2;
        public static final int REJECT        = 3;
        private TaskState() { }
    }

    public static final int STATE_DEFAULT = TaskState.RETURNED;
}
