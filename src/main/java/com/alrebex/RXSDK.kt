/*
 * Holds the SDK-wide state: the app id, the GDPR flag, an install id and the init switch that
 * callers read through isInitialized. init needs RContext to already have a context, and it sets
 * up the HTTP helper before marking the SDK ready. createRXSdkAd builds a fresh ad object whose
 * offer-wall loads each use a new loader.
 */
package com.alrebex

import android.content.Context
import com.alrebex.http.RHttpConfig
import com.alrebex.http.RHttpHelper
import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.ow.nativead.SdkOWNativeLoader
import com.alrebex.ow.nativeicon.SdkOWNativeIconLoader
import com.alrebex.rcommonlib.ext.getMd5
import com.alrebex.rcommonlib.utils.DeviceUtil
import com.alrebex.rcommonlib.utils.SharedPreferencesUtil
import java.util.UUID

/** The SDK's entry point: init with the app id, then createRXSdkAd() to load ads. */
object RXSDK {

    interface RXSDKInitListener {
        fun onSDKInitSuccess()
        fun onSDKInitFailure(error: RXError)
    }

    /**
     * Volatile, so a thread checking isInitialized sees the write that init made on another
     * thread.
     */
    @Volatile
    private var initialized = false

    var appID: String? = null
        private set

    var gdprAuth: Boolean = true
        private set

    /** A stable id of this install, kept in the SDK's preferences. */
    val RXUid: String by lazy {
        // Kotlin property access calls RContext.getContext, so its reflective fallback applies
        // here too.
        val context = RContext.getInstance().context
        if (context == null) {
            // Without a context the id is random and never stored, so each process gets a
            // different one.
            UUID.randomUUID().toString().getMd5()
        } else {
            // An empty stored value means no id yet; the first run hashes getGaid's value plus a
            // random UUID with getMd5 and stores it, and later runs read it back.
            var uid = SharedPreferencesUtil.getString(context, PREF, KEY_UID, "")
            if (uid.isEmpty()) {
                uid = (DeviceUtil.getGaid(context) + UUID.randomUUID()).getMd5()
                SharedPreferencesUtil.putString(context, PREF, KEY_UID, uid)
            }
            uid
        }
    }

    private const val PREF = "rx_sdk"
    private const val KEY_UID = "rx_uid"

    fun isInitialized(): Boolean = initialized

    fun init(appId: String, listener: RXSDKInitListener?) {
        val context: Context? = RContext.getInstance().context
        // Fails with NOT_INITIALIZED and leaves appID unset when there is no context or the app id
        // is empty.
        if (context == null || appId.isEmpty()) {
            listener?.onSDKInitFailure(RXError.NOT_INITIALIZED)
            return
        }
        // The HTTP helper is ready before initialized becomes true, so a caller that sees the flag
        // can already make requests.
        RHttpHelper.initialize(RHttpConfig(context, Const.LOG_CONFIG.debug))
        appID = appId
        initialized = true
        listener?.onSDKInitSuccess()
    }

    fun setGDPRAuth(auth: Boolean) {
        gdprAuth = auth
    }

    /** The offer-wall formats are served by their loaders; the others load nothing here. */
    fun createRXSdkAd(): RXSdkAd = object : RXSdkAdWrapper() {
        override fun loadOWNative(
            context: Context, unitId: String, i: Int, adListener: RXSdkAd.RXOWNativeAdListener
        ) {
            SdkOWNativeLoader().loadOWNative(context, unitId, i, adListener)
        }

        override fun loadOWNativeIcon(unitId: String, adListener: RXSdkAd.RXOWNativeIconAdListener) {
            SdkOWNativeIconLoader().loadOWNativeIcon(unitId, adListener)
        }
    }
}
