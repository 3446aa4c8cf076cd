/*
 * Registers a single broadcast receiver for package-install events and passes per-package
 * listeners to it. watchPackage only hands each listener to the shared PackageObserver. Callbacks
 * can therefore fire only after init has registered that observer, and any later init call just
 * logs and returns.
 */
package com.alrebex.ow.core.pack

import android.content.Intent
import android.content.IntentFilter
import com.alrebex.RContext
import com.alrebex.ow.core.pack.listener.PackageAddedListener
import com.alrebex.ow.core.pack.observer.PackageObserver
import com.alrebex.rcommonlib.utils.RXLogUtil

object PackageMonitor {
    private val observer = PackageObserver()

    @Volatile
    private var initialized = false

    fun watchPackage(
        packageName: String, expireTime: Long, onPackageAddedListener: PackageAddedListener
    ) {
        observer.addListener(packageName, expireTime, onPackageAddedListener)
    }

    fun init() {
        if (initialized) {
            RXLogUtil.d("package observer has already been inited")
            return
        }
        initialized = true
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        // Package broadcasts carry the package name as a package: URI, so without this scheme the
        // filter would match none of them.
        intentFilter.addDataScheme("package")
        RContext.getInstance().context.registerReceiver(observer, intentFilter)
    }

    fun isInitialized(): Boolean = initialized
}
