/*
 * Web client that uses the delegating client in its error-reporting mode.
 */
package app.webview;

public class BasicWebClient extends DelegatingWebClient {
    public BasicWebClient(final AdSession owner) { super(owner, 0); }
}
