// Stand-in for the AdColony SDK's request timeout (see app.webview.JsonObject): when it runs
// before the request is answered, the listener hears "not filled".
package adkit;

import androidx.emoji2.text.w;

import com.facebook.appevents.n_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RequestTimeout implements Runnable {
    public final n_2 listener;
    public final String zoneId;
    public final w timeout;
    private final AtomicBoolean answered = new AtomicBoolean(false);

    public RequestTimeout(n_2 listener, String zoneId, w timeout) {
        this.listener = listener;
        this.zoneId = zoneId;
        this.timeout = timeout;
    }

    /** True for the first of timeout and answer; the other is then ignored. */
    public boolean claim() {
        return answered.compareAndSet(false, true);
    }

    @Override
    public void run() {
        if (claim()) listener.m();
    }
}
