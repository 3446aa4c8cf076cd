/*
 * Resolves a URL to an app store link by following HTTP redirects by hand, and posts a fixed
 * no-auth failure event to a stats endpoint. getMarketUrl calls itself once per hop and counts the
 * hops. Its listener gets 1 once a Google Play or market URL is reached, and 2 when the chain
 * ends, fails or runs too long. The requests and the listener call both happen on the caller's
 * thread.
 */
package com.alrebex.utils

import android.content.Context
import android.text.TextUtils
import android.webkit.URLUtil
import android.webkit.WebSettings
import com.alrebex.rcommonlib.tools.ThreadPoolManage
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.AppStoreUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

internal object NetworkUtil {

    /**
     * A chain is processed while redirects is 0 through 20, so up to 21 requests are made; the
     * call that would make a 22nd request reports 2 instead.
     */
    private const val MAX_REDIRECTS = 20

    fun getMarketUrl(context: Context, targetUrl: String?, resultListener: (Int, String?) -> Unit) {
        getMarketUrl(context, targetUrl, resultListener, 0)
    }

    private fun getMarketUrl(context: Context, targetUrl: String?, resultListener: (Int, String?) -> Unit, redirects: Int) {
        try {
            if (TextUtils.isEmpty(targetUrl) || redirects > MAX_REDIRECTS) {
                resultListener.invoke(2, targetUrl)
                return
            }
            if (AppStoreUtils.isGooglePlayUrl(targetUrl) || AppStoreUtils.isMarketUrl(targetUrl)) {
                resultListener.invoke(1, targetUrl)
                return
            }
            val conn = URL(targetUrl).openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.setRequestProperty("accept", "*/*")
            conn.setRequestProperty("connection", "Keep-Alive")
            conn.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(context))
            // Redirects are not followed automatically, so every Location header passes through
            // the store check. Reading the header field is what performs the request.
            conn.instanceFollowRedirects = false
            val location = conn.getHeaderField("Location")
            val responseCode = conn.responseCode
            // A response without Location ends with 2 even when its status is 200.
            if (null == location) {
                RXLogUtil.e("location error code: $responseCode location is null")
                resultListener.invoke(2, targetUrl)
                return
            }
            when (responseCode) {
                HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP, HttpURLConnection.HTTP_SEE_OTHER, 307 -> {
                    if (URLUtil.isNetworkUrl(location) || AppStoreUtils.isGooglePlayUrl(location) || AppStoreUtils.isMarketUrl(
                            location
                        )
                    ) {
                        getMarketUrl(context, location, resultListener, redirects + 1)
                        return
                    }
                    // Relative redirect: resolve it against the original URL's protocol and host
                    try {
                        val urlBase = URL(targetUrl)
                        val res =
                            "${urlBase.protocol}://${urlBase.host}${if (!location.startsWith("/")) "/$location" else location}"
                        getMarketUrl(context, res, resultListener, redirects + 1)
                    } catch (ex: MalformedURLException) {
                        resultListener.invoke(2, targetUrl)
                    }
                }
                else -> {
                    // Any other status that still carries Location is followed too. If that value
                    // is not an absolute URL, the URL constructor throws and the outer catch
                    // reports 2.
                    getMarketUrl(context, location, resultListener, redirects + 1)
                }
            }
        } catch (ex: Exception) {
            // Any failure, including I/O errors, ends with code 2 and the URL that was being
            // tried.
            ex.printStackTrace()
            resultListener.invoke(2, targetUrl)
        }
    }

    /**
     * Posts the no-auth init failure event to the stats endpoint on a background thread.
     */
    fun reportNoAuth() {
        // The form body carries one fixed key with an empty JSON value. reportNoAuth returns
        // before the request is sent.
        ThreadPoolManage.runOnSubThread {
            val url = URL("http://sdk-stat.adsdk.example/sdk_analytics")
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doOutput = true

            conn.setRequestProperty(
                "Content-Type",
                "application/x-www-form-urlencoded; charset=utf-8"
            )
            conn.setRequestProperty("User-Agent", "Dalvik/2.1.0")

            val outputStream = conn.outputStream
            val writer = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
            writer.write("message=[{\"key\":\"rx_init_failure_no_auth\",\"value\":\"{}\"}]")
            writer.close()

            conn.connect()

            // The response is read line by line into sb until readLine returns null, and then the
            // connection is closed.
            val inputStream = conn.inputStream
            val reader = BufferedReader(InputStreamReader(inputStream))
            val sb = StringBuffer()
            var line: String = ""
            while (reader.readLine().also {
                    if (it != null) {
                        line = it
                    }
                } != null) {
                sb.append(line)
            }
            reader.close()
            conn.disconnect()
        }
    }
}
