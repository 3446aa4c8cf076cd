package games.puzzlepanda.play;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import app.queue.RequestManager;

import app.dialogs.DialogUtils;
import app.listeners.ConsentDialogListener;
import app.listeners.SplashCallback;
import app.listeners.SplashTask;
import app.remote.ServerConfig;
import app.ui.PreferenceStore;

import java.util.Locale;

/**
 * The launcher screen. It marks the app started (PreferenceStore.debugMode), caches the
 * advertising id and looks up the country on a worker thread, then sends the start-up request
 * (SplashTask 1); SplashCallback routes the outcome.
 */
public class Splash extends AppCompatActivity {

    public SharedPreferences prefs;
    public String countryCode;
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        PreferenceStore.debugMode = true;
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        countryCode = Locale.getDefault().getCountry();

        new Thread(() -> {
            new SplashTask(this, 0).run();
            lookupCountry();
        }).start();
    }

    /**
     * Asks the server for the country; the reply goes to SplashCallback mode 0, which takes a
     * two-letter code and goes on either way.
     */
    public final void lookupCountry() {
        String base = ServerConfig.serverUrl != null ? ServerConfig.serverUrl : "https://" + getString(R.string.domain_name);
        SplashCallback callback = new SplashCallback(this, 0);
        StringRequest request = new StringRequest(Request.Method.GET, base,
                callback::onSuccess, error -> callback.onError(0, error.getMessage() + ""));
        RequestManager.getQueue(getApplicationContext()).add(request);
    }

    /** Sends the start-up request on a worker thread. */
    public final void proceed() {
        new Thread(new SplashTask(this, 1)).start();
    }

    /**
     * Shows the server's message; its button goes on to Login (not signed in), or to Home or Tos.
     */
    public static void handleResult(Splash splash, boolean loggedIn, String message) {
        if (splash.isFinishing()) {
            return;
        }
        Dialog dialog = DialogUtils.createDialog(splash, R.layout.dialog_message, 0.7f);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.dialog_message_title)).setText(R.string.app_name);
        ((TextView) dialog.findViewById(R.id.dialog_message_desc)).setText(message);
        dialog.findViewById(R.id.dialog_message_btn).setOnClickListener(new ConsentDialogListener(splash, dialog, loggedIn));
        splash.dialog = dialog;
        dialog.show();
    }
}
