/*
 * Collects registration input and posts it as JSON with Volley. onCreate binds the four inputs and
 * sets result code 9, so the caller gets that code even if the user backs out. submitRegistration
 * reads the name, email and password fields, which this class never assigns from the inputs, so
 * they must be filled before it runs. The request carries a "d" field that Base64Codec.encode
 * builds from a stored token and a "seconds|email" string, and the response goes to
 * TokenResponseListener with that same token.
 */
package games.puzzlepanda.play;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

import app.listeners.Reporter;
import app.listeners.RegisterClickListener;

import app.ui.FullscreenActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import app.queue.RequestManager;

import org.json.JSONObject;

import app.remote.AppState;
import app.remote.Base64Codec;
import app.remote.ConfigStore;
import app.remote.ErrorCallback;
import app.remote.ServerConfig;
import app.remote.TokenResponseListener;

import app.dialogs.DialogUtils;

public class Register extends FullscreenActivity {

    public EditText nameInput;
    public EditText emailInput;
    public EditText passInput;
    public EditText pass2Input;

    public Dialog loadingDialog;
    public Dialog alertDialog;

    public String name;
    public String email;
    public String password;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register);
        // The result is set up front, so any exit reports code 9.
        setResult(9);

        nameInput = findViewById(R.id.register_nameInput);
        emailInput = findViewById(R.id.register_emailInput);
        passInput = findViewById(R.id.register_passInput);
        pass2Input = findViewById(R.id.register_pass2Input);

        loadingDialog = DialogUtils.createLoadingDialog(Register.this);

        findViewById(R.id.register_submit).setOnClickListener(new RegisterClickListener(this, 0));
        findViewById(R.id.register_back).setOnClickListener(new RegisterClickListener(this, 1));
    }

    public final void submitRegistration() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        String name = this.name;
        String email = this.email;
        String pass = this.password;

        Reporter reporter = new Reporter(this, 3);

        // The endpoint path is appended to ServerConfig.serverUrl from AppState.keys[20].
        String url = ServerConfig.serverUrl + AppState.keys[20];

        final HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(AppState.keys[38], name);
        paramMap.put(AppState.keys[15], email);
        paramMap.put(AppState.keys[24], pass);
        paramMap.put(AppState.keys[3], pass);
        paramMap.put(AppState.keys[14], AppState.deviceId(this));
        paramMap.put(AppState.keys[18], ConfigStore.fetch(AppState.keys[37]));
        // Here keys[42] itself is sent as the value, not a value looked up under it.
        paramMap.put(AppState.keys[19], AppState.keys[42]);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Null when not stored; it is passed unchanged to both encode and the response listener.
        String token = preferences.getString(AppState.keys[29], null);

        // Use the stored server time offset when present, else the configured time zone
        StringBuilder builder = new StringBuilder();
        String[] configKeys = ConfigStore.keys;
        // With an offset present, a clock of 1,000,000 ms and an offset of 5000 give 1,005,000 ms,
        // so the payload starts "1005|". A non-numeric offset makes parseLong throw, which is not
        // caught here.
        String timeOffset = ConfigStore.fetch(configKeys[28]);
        long timeInMillis;
        if (timeOffset == null) {
            // getTimeInMillis returns the same epoch instant whatever the zone, so this branch
            // equals the current clock.
            timeInMillis = Calendar.getInstance(TimeZone.getTimeZone(configKeys[24])).getTimeInMillis();
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            timeInMillis = Long.parseLong(timeOffset) + currentTimeMillis;
        }
        // Dividing by 1000 truncates to whole seconds before the separator and email are appended.
        paramMap.put("d", Base64Codec.encode(token,
                builder.append(timeInMillis / 1000L).append("|").append(email).toString(), false));

        Request<JSONObject> request =
                new JsonObjectRequest(url,
                        new JSONObject(paramMap),
                        new TokenResponseListener(Register.this, token, reporter),
                        new ErrorCallback(reporter, 1));
        // A 20000 ms timeout with 0 retries means a slow response fails once through ErrorCallback
        // instead of being resent.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getQueue(getApplicationContext()).add(request);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Both dialogs are dismissed on destroy so no window outlives the activity.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
