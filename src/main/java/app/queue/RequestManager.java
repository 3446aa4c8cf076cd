package app.queue;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue. It is started on first use with the application context, so its
 * dispatcher threads are shared by every request instead of started again for each one.
 */
public final class RequestManager {

    private static RequestQueue queue;

    private RequestManager() { }

    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
