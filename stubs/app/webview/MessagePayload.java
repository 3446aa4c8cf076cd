// Stand-in for AdColony's JSON payload of a bridge message (AdColony SDK internals, not served):
// a plain JSON object.
package app.webview;

import org.json.JSONObject;

public class MessagePayload extends JSONObject {
}
