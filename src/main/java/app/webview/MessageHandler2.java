/*
 * Callback contract that receives a web bridge, an incoming AdMessage and an extra untyped map.
 */
package app.webview;

import java.util.Map;

public interface MessageHandler2 {
    void handleMessage(WebBridge bridge, AdMessage message, Map map);
}
