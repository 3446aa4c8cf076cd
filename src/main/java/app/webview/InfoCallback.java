/*
 * Single-method callback; execute() runs whatever action the implementer defines.
 */
package app.webview;

public interface InfoCallback {
    void execute();
}
