/*
 * Wraps the NoHttp library for string GET and POST requests whose results go to an
 * RCustomResponseListener. initialize must run before any request method, and each of the five
 * request methods throws NullPointerException while the shared initialized flag is still false.
 * The GET calls and the JSON POST go through NoHttp's shared request queue, while the form POST
 * goes to AsyncRequestExecutor instead.
 */
package com.alrebex.http;

import android.util.Log;

import com.alrebex.rcommonlib.nohttp.InitializationConfig;
import com.alrebex.rcommonlib.nohttp.Logger;
import com.alrebex.rcommonlib.nohttp.NoHttp;
import com.alrebex.rcommonlib.nohttp.RequestMethod;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.AsyncRequestExecutor;
import com.alrebex.rcommonlib.nohttp.rest.StringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RHttpHelper {
    private static final String TAG = "RHttpHelper";
    /**
     * Volatile so the request methods, which read it without the class lock, see the value written
     * inside synchronized initialize.
     */
    private static volatile Boolean initialized = false;

    public static synchronized void initialize(RHttpConfig dLDebugConfig) {
        // Only the first call configures NoHttp; later calls, even with a different config, change
        // nothing.
        if (!initialized.booleanValue()) {
            InitializationConfig InitializationConfigbuild = InitializationConfig.newBuilder(dLDebugConfig.getApplicationContext()).build();
            // In debug mode the library Logger is switched on under the RHttpHelper tag.
            if (dLDebugConfig.isDebug()) {
                Logger.setDebug(true);
                Logger.setTag(TAG);
            }
            NoHttp.initialize(InitializationConfigbuild);
            initialized = true;
        }
    }

    public static void getRequest(String url, Map<String, Object> params, RCustomResponseListener<String> listener) {
        if (!initialized.booleanValue()) {
            throw new NullPointerException("Please init RHttpHelper first");
        }
        StringRequest StringRequest = new StringRequest(url, RequestMethod.GET);
        if (params != null) {
            StringRequest.add(params);
        }
        // Uses 0 as the what id; the overload taking an int lets the caller choose it.
        NoHttp.getRequestQueueInstance().add(0, StringRequest, listener);
    }

    public static void getRequest(String url, Map<String, Object> params, Map<String, String> headers, RCustomResponseListener<String> listener) {
        if (!initialized.booleanValue()) {
            throw new NullPointerException("Please init RHttpHelper first");
        }
        StringRequest StringRequest = new StringRequest(url, RequestMethod.GET);
        if (params != null) {
            StringRequest.add(params);
        }
        // Unlike params, headers has no null check and must be non-null; each entry becomes a
        // request header, and an empty map adds none.
        for (String key : headers.keySet()) {
            StringRequest.addHeader(key, headers.get(key));
        }
        NoHttp.getRequestQueueInstance().add(0, StringRequest, listener);
    }

    public static void getRequest(int what, String url, Map<String, Object> params, RCustomResponseListener<String> listener) {
        if (!initialized.booleanValue()) {
            throw new NullPointerException("Please init RHttpHelper first");
        }
        StringRequest StringRequest = new StringRequest(url, RequestMethod.GET);
        if (params != null) {
            StringRequest.add(params);
        }
        NoHttp.getRequestQueueInstance().add(what, StringRequest, listener);
    }

    public static void postFormRequest(String url, Map<String, Object> params, RCustomResponseListener<String> listener) {
        if (!initialized.booleanValue()) {
            throw new NullPointerException("Please init RHttpHelper first");
        }
        // Bypasses the request queue and runs through AsyncRequestExecutor; params is added
        // without a null check.
        StringRequest StringRequest = new StringRequest(url, RequestMethod.POST);
        StringRequest.add(params);
        AsyncRequestExecutor.INSTANCE.execute(0, StringRequest, listener);
    }

    public static void postRequest(String url, String json, RCustomResponseListener<String> listener) {
        if (!initialized.booleanValue()) {
            throw new NullPointerException("Please init RHttpHelper first");
        }
        StringRequest StringRequest = new StringRequest(url, RequestMethod.POST);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only top-level keys are copied, so for {"a":1,"b":{"c":2}} the map holds a -> 1 and
            // b -> the nested JSONObject.
            Iterator<String> keys = jsonObject.keys();
            HashMap<String, Object> map = new HashMap<>();
            while (keys.hasNext()) {
                String next = keys.next();
                map.put(next, jsonObject.get(next));
            }
            StringRequest.add(map);
            NoHttp.getRequestQueueInstance().add(0, StringRequest, listener);
        } catch (Exception e) {
            Log.w(TAG, "get an exception during request: " + e.getMessage());
        }
    }
}
