// Stand-in for AdColony's native-bridge message (AdColony SDK internals, not served): only the
// payload that app.webview.MultiWebChromeClient reads.
package app.webview;

public class AdMessage {
    public MessagePayload payload;

    public AdMessage(MessagePayload payload) {
        this.payload = payload;
    }
}
