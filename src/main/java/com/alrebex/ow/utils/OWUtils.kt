package com.alrebex.ow.utils

import com.alrebex.ow.core.manager.RiskStatusManager

object OWUtils {

    /**
     * True when the risk feature is on and the device counts as illegal (type count 1): the wall
     * then shows no tasks. Suspicious devices (count 2) still see their tasks; only playing them
     * is refused (OnGoingTaskPresenter.openTask).
     */
    fun isRiskDetected(): Boolean {
        return RiskStatusManager.isStatusActive() && RiskStatusManager.getRiskTypeCount() == 1
    }
}
