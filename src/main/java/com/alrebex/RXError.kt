/*
 * Value type for SDK failures, with fixed instances numbered 9001 to 9009; RXSDK.init reports
 * NOT_INITIALIZED.
 */
package com.alrebex

/** An SDK error: a code and a message. Equal errors have equal code and message. */
data class RXError(val code: String, val msg: String?) {

    /**
     * Stores the number as its decimal string, so RXError(9001, m) equals RXError("9001", m).
     */
    constructor(code: Int, msg: String?) : this(code.toString(), msg)

    companion object {
        val NOT_INITIALIZED = RXError(9001, "sdk has not been initialized")
        val OW_USER_ID_IS_NULL = RXError(9002, "offer wall user id is empty, call RXWallApi.setUserId first")
        val AD_REQUESTING = RXError(9003, "ad is requesting")
        val OW_REQUEST_FAILED = RXError(9004, "offer wall setting request failed")
        val NOT_BID = RXError(9005, "no bid")
        val APP_ID_NOT_MATCH = RXError(9006, "app id does not match")
        val SERVE_ERROR = RXError(9007, "server error")
        val AD_LOAD_TIMEOUT = RXError(9008, "ad load timeout")
        val AD_ERROR_OFFER = RXError(9009, "invalid offer")
    }
}
