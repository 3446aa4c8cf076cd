/*
 * Starts progressive downloads and settles each one through its callback when the task completes
 * or fails, when preparation fails, when the polling timer sees enough of it downloaded, or when
 * the timer runs out. Each download has a Helper stored in helpers under its URI, which links the
 * DownloadManager listener events and the timer ticks to the right callback. Most paths claim the
 * result by removing that entry, so later events for the URI find nothing and stay silent.
 */
package com.alrebex.playercommon.business

import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.alrebex.playercommon.exoplayer2.offline.DownloadHelper
import com.alrebex.playercommon.exoplayer2.offline.DownloadManager
import com.alrebex.playercommon.exoplayer2.offline.DownloadService
import com.alrebex.playercommon.exoplayer2.offline.ProgressiveDownloadHelper
import com.alrebex.playercommon.exoplayer2.util.Util
import com.alrebex.rcommonlib.utils.RXLogUtil
import java.io.IOException

/**
 * Tracks video downloads and reports when enough of a video has been downloaded.
 */
class DownloadTracker : DownloadManager.Listener {

    /**
     * One entry per URI; a second download of the same URI replaces the entry, and the identity
     * checks in the timer keep the old timer away from the new helper.
     */
    internal val helpers = HashMap<Uri, Helper>()


    /**
     * taskId -1 means no QUEUED or STARTED event has given the helper an id yet, so the result is
     * false; with percent 20, a task at 25 percent returns true.
     */
    internal fun percentDownloaded(context: Context, taskId: Int, percent: Int): Boolean {
        if(taskId == -1) return false
        val downloadManager = RoulaxExoManager.getDownloadManager(context)
        val taskState = downloadManager.getTaskState(taskId)
        if(taskState != null){
            RXLogUtil.d("check percent ${taskState.downloadPercentage}")
            return taskState.downloadPercentage >= percent
        }
        return false
    }



    /**
     * QUEUED and STARTED only record the task id for polling; COMPLETED and FAILED remove the
     * entry, cancel its timer and report; other states are ignored.
     */
    override fun onTaskStateChanged(downloadManager: DownloadManager?, taskState: DownloadManager.TaskState?) {
        if(taskState == null) return
        when (taskState.state) {
            DownloadManager.TaskState.STATE_QUEUED -> {
                helpers[taskState.action.uri]?.let {
                    it.taskId = taskState.taskId
                }
            }
            DownloadManager.TaskState.STATE_STARTED -> {
                helpers[taskState.action.uri]?.let {
                    it.taskId = taskState.taskId
                }
            }
            DownloadManager.TaskState.STATE_COMPLETED -> {
                helpers.remove(taskState.action.uri)?.let {
                    it.timer.cancel()
                    it.callback.invoke(true,"")
                }
            }
            DownloadManager.TaskState.STATE_FAILED -> {
                taskState.error.printStackTrace()
                helpers.remove(taskState.action.uri)?.let {
                    it.timer.cancel()
                    // A null error message becomes the string "null".
                    it.callback.invoke(false,taskState.error.message.toString())
                }
            }
        }
    }



    override fun onInitialized(downloadManager: DownloadManager?) {
    }

    override fun onIdle(downloadManager: DownloadManager?) {
    }

    /**
     * Inner so it can reach helpers; preparation starts as soon as the helper is constructed.
     */
    inner class Helper(val context: Context, val uri: Uri, val timer: CountDownTimer, val callback: (Boolean, String) -> Unit):
            DownloadHelper.Callback {
        val downloadHelper = ProgressiveDownloadHelper(uri)
        init {
            downloadHelper.prepare(this)
        }
        var taskId = -1

        override fun onPrepared(helper: DownloadHelper?) {
            RXLogUtil.d("helper onPrepared")
            // The action's custom data is the URI's UTF-8 bytes, with no stream keys selected.
            val action = downloadHelper.getDownloadAction(Util.getUtf8Bytes(uri.toString()),emptyList())
            // The download runs in the service, and its progress comes back here through
            // onTaskStateChanged.
            DownloadService.startWithAction(context,RoulaxVideoDownloadService::class.java,action)
        }

        override fun onPrepareError(helper: DownloadHelper?, e: IOException?) {
            RXLogUtil.d("helper onPrepareError ${e?.message}")
            // The identity check keeps a newer helper for the same URI in place.
            if(helpers[uri] === this) helpers.remove(uri)
            timer.cancel()
            callback.invoke(false,"load fail")
        }
    }

    /**
     * Starts downloading [path] and reports through [callback] once [percent] percent is downloaded,
     * the download ends, or the timer runs out.
     * */
    fun startDownload(context: Context,path:String,percent:Int = 20,callback:(Boolean, String) -> Unit){
        // A cached path succeeds at once, without a helper or a timer.
        if(RoulaxExoManager.isCached(context,path)) {
            callback.invoke(true,"")
            return
        }


        val uri = Uri.parse(path)
        // Polls every 500 ms for up to 20 s; with the default of 20, it succeeds at the first tick
        // where the task is at 20 percent or more.
        val timer = object : CountDownTimer(20000L,500L) {
            override fun onTick(millisUntilFinished: Long) {
                RXLogUtil.d("timer on tick")
                val state = helpers[uri]?.takeIf { it.timer === this }
                state?.let {
                    if(percentDownloaded(context,it.taskId,percent)){
                        helpers.remove(uri)
                        callback.invoke(true,"")
                        cancel()
                    }
                }
            }

            // If its entry is still there, a last percentage check decides the result; otherwise
            // it reports a timeout failure.
            override fun onFinish() {
                helpers[uri]?.takeIf { it.timer === this }?.let {
                    helpers.remove(uri)
                    val success = percentDownloaded(context,it.taskId,percent)
                    callback.invoke(success,if(success) "" else "timeout")
                }?:callback.invoke(false,"timeout")
            }

        }

        val helper = Helper(context,uri, timer, callback)
        helpers[uri] = helper
        // The start is queued on the main looper, so the timer only begins after the helper is in
        // helpers.
        val thread = object : Thread() {
            override fun run() {
                Handler(Looper.getMainLooper()).post {
                    timer.start()
                }
            }
        }
        thread.start()
    }

}
