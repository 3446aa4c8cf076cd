package com.alrebex.ow.core.bean

/** The reply to an event-time report: the offer status and the event list as JSON. */
data class SdkEventReportBean(val offerStatus: Int, val taskListJson: String)
