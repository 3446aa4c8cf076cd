// Stand-in for the AdColony SDK's controller message (see app.webview.JsonObject). The stand-in
// has no controller web view: send() logs the message. The code also names it adkit.AdMessage.
package app.webview;

import android.util.Log;

public final class AdMessage {
    public final int moduleId;
    public final JsonObject data;
    public final String type;

    public AdMessage(int moduleId, JsonObject data, String type) {
        this.moduleId = moduleId;
        this.data = data;
        this.type = type;
    }

    public AdMessage createReply(JsonObject reply) {
        return new AdMessage(moduleId, reply, type);
    }

    public void send() {
        Log.d("AdColony", type + " " + data);
    }
}
