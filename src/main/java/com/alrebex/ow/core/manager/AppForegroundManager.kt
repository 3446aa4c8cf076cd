/*
 * Keeps a single AppForegroundListener, so every registration hands RContext the same instance.
 */
package com.alrebex.ow.core.manager

import com.alrebex.RContext

/** Registers AppForegroundListener with RContext once. */
object AppForegroundManager {
    private val listener = AppForegroundListener()

    fun startListening() {
        RContext.getInstance().addAppLifecycleListener(listener)
    }
}
