/*
 * Gives the wall one place to ask whether the device is flagged, returning RiskStatusManager's
 * answer unchanged.
 */
package com.alrebex.ow.utils

import com.alrebex.ow.core.manager.RiskStatusManager

object OWUtils {

    /**
     * True when the risk feature is on and the device's risk type count is 2 (the suspicious
     * answer of GET devstate): the wall then shows the cheating dialog and no tasks.
     */
    fun isRiskDetected(): Boolean {
        return RiskStatusManager.isSuspiciousRisk()
    }
}
