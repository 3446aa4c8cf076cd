/*
 * Holds one process-wide boolean in a static field, false until setEnabled changes it; all callers
 * share it.
 */
package com.alrebex.ow.core.manager;

public final class FlagHolder {
    // 存储一个布尔值，用于表示某个标志是否启用
    private static boolean enabled = false;
    public static final FlagHolder INSTANCE = new FlagHolder();

    private FlagHolder() {}

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }
}
