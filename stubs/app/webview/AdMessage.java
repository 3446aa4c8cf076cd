// Stand-in for the AdColony SDK's controller message (AdColony SDK internals, not served; see
// app.webview.JsonObject). The stand-in has no controller web view: send() logs the message. The
// code also names it adkit.AdMessage; MultiWebChromeClient reads only its payload.
package app.webview;

import android.util.Log;

public class AdMessage {
    public int moduleId;
    public JsonObject data;
    public String type;
    public MessagePayload payload;

    public AdMessage(int moduleId, JsonObject data, String type) {
        this.moduleId = moduleId;
        this.data = data;
        this.type = type;
    }

    public AdMessage(MessagePayload payload) {
        this.payload = payload;
    }

    public AdMessage createReply(JsonObject reply) {
        return new AdMessage(moduleId, reply, type);
    }

    public void send() {
        Log.d("AdColony", type + " " + data);
    }
}
