/*
 * Support thread screen. onCreate binds the views, wires send and back to SupportClickListener,
 * and posts timeoutRunnable (SupportTask 1) on a main-thread handler; onDestroy removes it.
 * loadContent fetches the thread through ServerConfig.checkAccess and shows it. submit guards on
 * sending, can put the message on screen, then checks access and posts the message. The reply
 * field, or any error, goes to one ResultCallback of kind 3.
 */
package games.puzzlepanda.play;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ads.ResponseCallback;
import app.listeners.ResultCallback;
import app.listeners.SupportClickListener;
import app.listeners.SupportTask;
import app.remote.AppState;
import app.remote.JsonCallbackListener;
import app.remote.LoginRequest;
import app.remote.RemoteStore;
import app.remote.ServerConfig;
import app.ui.FullscreenActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Support: the user's message thread with the team. The thread loads once the screen opens (a
 * failed load is tried again on the next 20 s poll); a message of 20 or more characters is sent,
 * and ResultCallback kind 3 shows its outcome.
 */
public class Support extends FullscreenActivity {

    // The thread and send paths and the message and reply field names are absent with the class:
    // declared with no text.
    public static final String[] keys = new String[4];

    public ImageView iconView;
    public TextView statusView;
    public TextView messageView;
    public EditText messageInput;
    public ScrollView scrollView;

    /**
     * Built on the main looper, so SupportTasks posted from network callbacks touch the views on
     * the UI thread.
     */
    public Handler handler;
    public Runnable timeoutRunnable;
    /**
     * Cleared when a load fails, so the next poll loads again.
     */
    public boolean loaded;
    /**
     * Set by submit as soon as a send starts; while it is true, any further submit returns without
     * doing anything.
     */
    public boolean sending;
    public Dialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support);
        iconView = findViewById(R.id.support_iconView);
        statusView = findViewById(R.id.support_statusView);
        messageView = findViewById(R.id.support_messageView);
        messageInput = findViewById(R.id.support_messageInput);
        scrollView = findViewById(R.id.support_scrollView);
        findViewById(R.id.support_send).setOnClickListener(new SupportClickListener(this, 0));
        findViewById(R.id.support_back).setOnClickListener(new SupportClickListener(this, 1));
        handler = new Handler(Looper.getMainLooper());
        timeoutRunnable = new SupportTask(this, 1);
        // Posted at once, so the first run happens right away and does not wait for a poll
        // interval.
        handler.post(timeoutRunnable);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the pending poll from running against a destroyed activity.
        handler.removeCallbacks(timeoutRunnable);
    }

    /** Loads the thread into messageView; a failure lets the next poll load it again. */
    public final void loadContent() {
        // The request is made only through ServerConfig.checkAccess; onSuccess receives the whole
        // thread as one string.
        ServerConfig.checkAccess(this, new LoginRequest(this, keys[0], true, new ResponseCallback() {
            @Override
            public void onSuccess(String thread) {
                messageView.setText(thread);
                // Posted after the new text is set, so the task runs with the thread already in
                // messageView.
                handler.post(new SupportTask(Support.this, 0));
            }

            @Override
            public void onFailure(int status, String message) {
                // Only the flag is reset; messageView keeps whatever it showed before.
                loaded = false;
            }
        }));
    }

    /**
     * Sends message (not while one is on its way). show puts it on screen first and empties the
     * input.
     */
    public final void submit(String message, boolean show) {
        // A call made while a send is in progress is dropped entirely, message included.
        if (sending) {
            return;
        }
        sending = true;
        if (show) {
            // The input is emptied before the request runs, so the text survives only in
            // messageView and in message.
            messageInput.setText("");
            messageView.setText(message);
            messageView.setTypeface(Typeface.DEFAULT);
            messageView.setTextColor(getResources().getColor(R.color.black_90));
            statusView.setText(getString(R.string.please_wait));
            iconView.setImageDrawable(null);
            handler.post(new SupportTask(this, 0));
        }
        // Made once per send; every outcome below, whether from the access check or from the post,
        // goes to this same callback.
        final ResultCallback callback = new ResultCallback(this, message, 3);
        ServerConfig.checkAccess(this, (status, text) -> {
            // Any access status other than 1 goes straight to the callback, and nothing is posted.
            if (status != 1) {
                callback.onStatus(status, text);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put(keys[2], message);
            // The URL is serverUrl followed by keys[1]; the access code from AppState goes with
            // the post.
            RemoteStore.post(this, ServerConfig.serverUrl + keys[1], params, AppState.getAccessCode(this), false,
                    new JsonCallbackListener() {
                        @Override
                        public void handleError(int code, String error) {
                            callback.onStatus(code, error);
                        }

                        @Override
                        public void handleResponse(JSONObject response) {
                            // optString returns an empty string when the reply has no keys[3]
                            // field, so onSuccess always gets a string.
                            callback.onSuccess(response.optString(keys[3]));
                        }
                    });
        });
    }
}
