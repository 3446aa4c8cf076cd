// Stand-in for the AdColony SDK's ready flag (see app.webview.JsonObject).
package adkit;

public final class ReadySignal {
    private volatile boolean ready;

    public void set(boolean value) {
        ready = value;
    }

    public void complete(boolean value) {
        set(value);
    }

    public boolean isReady() {
        return ready;
    }
}
