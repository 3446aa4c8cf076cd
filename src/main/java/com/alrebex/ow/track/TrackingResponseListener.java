/*
 * Handles the response to a tracking request. It reads data.load_url from the JSON body, fills
 * {perm}, {task} and {append_params} with the values captured when the request was made, and sends
 * the result through the tracker. It also writes data.append_params back to the tracker when the
 * response belongs to the most recent request. Code errors and failures do nothing.
 */
package com.alrebex.ow.track;

import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;


public final class TrackingResponseListener extends RCustomResponseListener<String> {
    /**
     * Values captured at request time, since the tracker's fields may change before the response
     * arrives.
     */
    final long capturedTime;
    final OWTrackUtil capturedTracker;
    final int capturedPerm;
    final int capturedTask;

    public TrackingResponseListener(long requestTime, OWTrackUtil tracker,
                                    int perm, int task) {
        this.capturedTime = requestTime;
        this.capturedTracker = tracker;
        this.capturedPerm = perm;
        this.capturedTask = task;
    }

    @Override // com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
    public void onRequestSucceed(int what, Response<String> response) {
        if (null != response) {
            long requestTime = this.capturedTime;
            OWTrackUtil tracker = this.capturedTracker;
            int clarifiedPerm = this.capturedPerm;
            int clarifiedTask = this.capturedTask;

            try {
                // Any parse error or exception below is caught and ignored, so a malformed body
                // sends nothing.
                JSONObject entryObject = new JSONObject(response.get());
                entryObject.optInt("status", -9999);
                entryObject.optString("msg", "unknown");
                JSONObject dataObject = entryObject.optJSONObject("data");
                if (null != dataObject) {
                    String appendParams = dataObject.optString("append_params");
                    long priorRequestTime = tracker.lastRequestTime;

                    // Only the response to the latest request updates the shared append params
                    if (requestTime == priorRequestTime) {
                        tracker.appendParams = appendParams;
                    }
                    String load_url = dataObject.optString("load_url");
                    Intrinsics.checkNotNullExpressionValue(load_url, "dataObject.optString(\"load_url\")");
                    // With perm 1 and task 0 captured, {perm} becomes 1 and {task} becomes 0.
                    String replacePerm = load_url.replace("{perm}", String.valueOf(clarifiedPerm));
                    String requestUrl = replacePerm.replace("{task}", String.valueOf(clarifiedTask));
                    Intrinsics.checkNotNullExpressionValue(appendParams, "appendParams");
                    String realUrlToRequest = requestUrl.replace("{append_params}", appendParams);
                    tracker.sendRequest(realUrlToRequest);
                }

            } catch (Exception e) {
            }
        }
    }

    @Override // com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
    public void onCodeError(int what, Response<String> response) {
    }

    @Override // com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
    public void onRequestFailed(int what, Response<String> response) {
    }
}
