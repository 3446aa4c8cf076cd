/*
 * Asks the app-ops service whether this app's own uid and package may read usage stats.
 */
package com.alrebex.ow.utils

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

/** Whether the user granted this app usage access (PACKAGE_USAGE_STATS). */
object UsageStatsPermissionChecker {
    @JvmStatic
    fun hasPermission(context: Context): Boolean {
        // Returns false when the app-ops service is missing or is not an AppOpsManager.
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName
        )
        // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all give false.
        return mode == AppOpsManager.MODE_ALLOWED
    }
}
