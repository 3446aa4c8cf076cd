/*
 * step is the bean's finished step when the callback runs, and isFinished follows the offer-status
 * check in UsageScanner.
 */
package com.alrebex.ow.core.pack.listener

import com.alrebex.ow.core.bean.UsageBean

/** Told when a watched app's task advanced after a successful report. */
interface StepListener {
    fun onStepChanged(bean: UsageBean, step: Int, isFinished: Boolean)
}
