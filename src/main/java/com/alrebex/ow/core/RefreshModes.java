/*
 * Integer constants for two refresh modes, 1 and 2; the class holds no other state.
 */
package com.alrebex.ow.core;

/**
 * 刷新规则
 **/
public final class RefreshModes {

    public static final RefreshModes INSTANCE = new RefreshModes();

    private RefreshModes() {
    }

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
}
