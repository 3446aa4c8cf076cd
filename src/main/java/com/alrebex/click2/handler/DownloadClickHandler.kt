/*
 * Handles clicks whose target is an app download. handleClick first checks, off the calling
 * thread, whether the ad's package is already installed; if not, it downloads the APK from the
 * click's target URL. Along the way it records the package name, the downloaded file path and an
 * installed flag. openTarget later reads that state to launch the installed app or to install the
 * downloaded APK. Each step reports its outcome through its BooleanCallback, and if the download
 * classes cannot be loaded the click falls back to a plain ClickTask.
 */
package com.alrebex.click2.handler

import android.content.Context
import android.text.TextUtils
import callback.BooleanCallback
import com.alrebex.RContext
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click2.listener.OnJSInterfaceListener
import com.alrebex.download.RDownloadManager
import com.alrebex.download.listener.RDownloadListener
import com.alrebex.download.utils.ApkUtil
import com.alrebex.rcommonlib.tools.ThreadPoolManage

internal class DownloadClickHandler(
    private val unitId: String,
    private val jumpListener: OnClickJumpListener?,
    private val jsClickEventListener: OnJSInterfaceListener?
) : ClickHandler(unitId, jumpListener, jsClickEventListener) {

    private var packageName: String? = ""
    /**
     * Volatile so that the path written in onFinish is visible to openTarget even when openTarget
     * runs on a different thread.
     */
    @Volatile
    private var downloadPath: String? = null
    private var installed = false

    override fun canHandle() = true

    override fun handleClick(
        clickInfo: ClickableInfo,
        clickResult: ClickableInfo.ClickResult,
        onlyClick: Boolean,
        doComplete: BooleanCallback
    ) {
        try {
            val appContext = RContext.getInstance().context
            val downloadManager = RDownloadManager.getInstance(appContext)
            // The try block covers only getting the context and manager and scheduling this task;
            // exceptions thrown inside the sub-thread are not caught by the catch below.
            ThreadPoolManage.runOnSubThread {
                downloadApp(
                    clickInfo,
                    downloadManager,
                    appContext,
                    doComplete,
                    clickResult
                )
            }
        } catch (e: Throwable) {
            // 下载模块不可用时，退回普通点击流程
            if (e is ClassNotFoundException || e is NoClassDefFoundError) {
                // The fallback task is built with the same listeners, so the caller still receives
                // jump and JS events.
                val clickTask =
                    ClickTask(unitId, jumpListener, jsClickEventListener).build()
                ClickManager.doClick(clickTask, clickInfo)
            } else {
                throw e
            }
        }
    }

    private fun downloadApp(
        clickInfo: ClickableInfo,
        downloadManager: RDownloadManager,
        appContext: Context,
        doComplete: BooleanCallback,
        clickResult: ClickableInfo.ClickResult
    ) {
        // Requires non-null adInfo. An empty package name skips the installed check and goes
        // straight to the download.
        packageName = clickInfo.adInfo!!.packageName
        if (!TextUtils.isEmpty(packageName) && downloadManager.isAppInstalled(
                appContext,
                packageName!!
            )
        ) {
            // Because the app is already present, no download happens; openTarget will launch the
            // app by this package name.
            installed = true
            doComplete.invoke(true)
            return
        }

        val url = clickResult.targetUrl
        // The unit id is converted with toInt, so a unit id that is not numeric throws here,
        // inside the sub-thread.
        downloadManager.downloadFromClickUrl(appContext, unitId.toInt(), url,
            object : RDownloadListener {
                override fun onStart(
                    id: Int,
                    isResume: Boolean,
                    currentSize: Long,
                    totalSize: Long
                ) {
                }

                override fun onProgress(
                    id: Int,
                    progress: Int,
                    currentSize: Long,
                    totalSize: Long
                ) {

                }

                // The package name is re-read from the downloaded APK, replacing the ad's value.
                // Whether or not that package is installed, completion is reported as true; only
                // the installed flag differs, and it decides what openTarget does.
                override fun onFinish(i: Int, prePath: String?) {
                    downloadPath = prePath
                    packageName =
                        downloadManager.getApkPackageName(appContext, prePath)

                    if (!TextUtils.isEmpty(packageName) && downloadManager.isAppInstalled(
                            appContext,
                            packageName!!
                        )
                    ) {
                        installed = true
                        doComplete.invoke(true)
                        return
                    }

                    doComplete.invoke(true)
                }

                // Cancel and download errors both report false and leave downloadPath unset.
                override fun onCancel(id: Int) {
                    doComplete.invoke(false)
                }

                override fun onDownloadError(id: Int, e: Exception?) {
                    doComplete.invoke(false)
                }

            })
    }

    override fun openTarget(clickInfo: ClickableInfo, clickResult: ClickableInfo.ClickResult, doComplete: BooleanCallback) {
        val appContext = RContext.getInstance().context
        // 已安装则直接打开应用，否则安装已下载的APK
        if(installed){
            RDownloadManager.getInstance(appContext).launchAPP(appContext, packageName)
            doComplete.invoke(true)
        } else {
            downloadPath?.let {
                ApkUtil.installApk(appContext, it)
                doComplete.invoke(true)
            }
        }
    }
}
