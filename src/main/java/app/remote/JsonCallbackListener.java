/*
 * The two ends that a request's outcome arrives at: an error status with its text, or the parsed
 * JSON reply.
 */
package app.remote;

import org.json.JSONObject;

/**
 * Receives the outcome of a RemoteStore request: an error status with its message, or the reply.
 */
public interface JsonCallbackListener {

    void handleError(int status, String message);

    void handleResponse(JSONObject response);
}
