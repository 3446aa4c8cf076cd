/*
 * Records analytics events and uploads them in batches. sendEvent builds an Event with a random
 * UUID and the current time on the caller's thread, then stores it and calls upload on a pool
 * thread. upload reads at most BATCH stored events and posts them as one form field. The uploading
 * flag lets only one batch be in flight and is cleared on every outcome. After a success the
 * posted events are deleted, and a full batch triggers another upload to drain the rest; after a
 * failure the events stay stored until a later sendEvent tries again.
 */
package com.alrebex.track

import com.alrebex.http.RHttpHelper
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.tools.ThreadPoolManage
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.track.cache.repository.EventRepository
import com.alrebex.track.event.Event
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The SDK's analytics: each event is stored (EventRepository), then the stored events are posted
 * in batches to the stats endpoint as message=[{"key": name, "value": params JSON}], and removed
 * once the server took them.
 */
class RXEvent private constructor() {

    /**
     * True while a batch is being read or posted; compareAndSet in upload lets only one caller
     * through, so concurrent sendEvent calls don't start overlapping batches.
     */
    private val uploading = AtomicBoolean(false)

    fun sendEvent(name: String, params: Map<String, Any?>) {
        val value = JSONObject()
        for ((k, v) in params) {
            // A null map value becomes JSON null so its key is kept; for example mapOf("a" to
            // null) gives {"a":null}, where putting a plain null would drop the key.
            value.put(k, v ?: JSONObject.NULL)
        }
        val event = Event(UUID.randomUUID().toString(), name, value.toString(), System.currentTimeMillis())
        ThreadPoolManage.runOnSubThread {
            try {
                EventRepository.insertEvent(event)
                upload()
            } catch (e: Exception) {
                RXLogUtil.e("event store failed: ${e.message}")
            }
        }
    }

    private fun upload() {
        // Returns at once if another upload holds the flag. The event just stored is picked up by
        // that upload's follow-up only if its batch is full; otherwise it waits for the next
        // sendEvent.
        if (!uploading.compareAndSet(false, true)) return
        val events = try {
            EventRepository.getEvent(BATCH)
        } catch (e: Exception) {
            emptyList()
        }
        if (events.isEmpty()) {
            // Released on this path too, or the flag would stay set and block every later upload.
            uploading.set(false)
            return
        }
        val message = JSONArray()
        for (e in events) {
            // value is the stored params JSON string, so each entry carries it as a string and not
            // as a nested object.
            message.put(JSONObject().put("key", e.name).put("value", e.value))
        }
        RHttpHelper.postFormRequest(STAT_URL, mutableMapOf<String, Any>("message" to message.toString()),
            object : RCustomResponseListener<String>() {
                override fun onRequestSucceed(what: Int, response: Response<String>?) {
                    ThreadPoolManage.runOnSubThread {
                        // Deletes only the events that were posted; events stored while the
                        // request ran stay for the next batch.
                        events.forEach { EventRepository.deleteEvent(it) }
                        uploading.set(false)
                        // A full batch of 20 means more may be waiting, so upload runs again; a
                        // shorter batch means the store was drained when it was read.
                        if (events.size == BATCH) upload()
                    }
                }

                override fun onRequestFailed(what: Int, response: Response<String>?) {
                    // The events are left stored, so a later upload sends them again.
                    uploading.set(false)
                }

                override fun onCodeError(what: Int, response: Response<String>?) {
                    uploading.set(false)
                }
            })
    }

    companion object {
        private const val STAT_URL = "http://sdk-stat.adsdk.example/sdk_analytics"
        private const val BATCH = 20

        /**
         * The only instance, because the constructor is private; it is created on first access.
         */
        val instance: RXEvent by lazy { RXEvent() }
    }
}
