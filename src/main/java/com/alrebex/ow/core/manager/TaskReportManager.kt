/*
 * Starts the three task report requests. Each builds its parameters with OWParamsBuilder and sends
 * them through RHttpHelper.getRequest, with a listener that turns the reply into a code and
 * payload callback. stepBean keeps the last successful step report and is written only within this
 * module, by ReportStepListener.
 */
package com.alrebex.ow.core.manager

import com.alrebex.http.RHttpHelper
import com.alrebex.ow.core.bean.ReportStepBean
import com.alrebex.ow.tools.OWParamsBuilder

object TaskReportManager {

    var stepBean: ReportStepBean? = null
        internal set
    // 上报步数任务
    fun reportTaskStep(userId: String, offerId: String, step: Int, status: Int, listener: ((Int, Any?) -> Unit)?) {
        // Every request URL is passed through AreaDomainManager.rewriteUrl before it is used.
        val requestUrl = AreaDomainManager.INSTANCE.rewriteUrl("https://sdk.service.example/v2/report_task_step")
        val params = OWParamsBuilder.buildOfferStepParams(userId, offerId, step, status)
        RHttpHelper.getRequest(requestUrl, params, ReportStepListener(listener, userId, offerId, step))
    }

    // 上报任务事件
    fun reportTaskEvent(unitId: String, userId: String, offerId: String, event: Int, listener: ((Int, Any?) -> Unit)?) {
        val requestUrl = AreaDomainManager.INSTANCE.rewriteUrl("https://sdk.service.example/sdk/report_task_event")
        val params = OWParamsBuilder.buildUnitOfferTaskParams(unitId, userId, offerId, event)
        RHttpHelper.getRequest(requestUrl, params, TaskListListener(listener))
    }

    fun reportEventTime(userId: String, offerId: String, event: Int, listener: ((Int, Any?) -> Unit)?) {
        val params = OWParamsBuilder.buildOfferTaskParams(userId, offerId, event)
        // Only this request sends a separately signed copy of the parameters alongside the plain
        // ones.
        val signParams = OWParamsBuilder.signParams(params)
        RHttpHelper.getRequest(
            AreaDomainManager.INSTANCE.rewriteUrl("https://sdk.service.example/sdk/event_time"),
            params,
            signParams,
            EventTimeListener(listener)
        )
    }
}
