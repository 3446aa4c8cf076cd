/*
 * Drives the sign-in screen. onCreate shows a loading dialog, registers a launcher whose result
 * hands a Google ID token to signIn, and starts an access check through ServerConfig with a
 * LoginRequest. signIn builds request parameters from that token, the device id, a fetched config
 * value and two stored preferences, then passes them to ServerConfig.checkAccess inside a
 * LoginCallback. The email-login and password-reset dialogs are built on first use and kept in
 * fields, and their buttons delegate to listener objects that receive this activity and a numeric
 * code. openNextScreen reads the static prefs assigned in onCreate, so a Login must have been
 * created before it is called.
 */
package games.puzzlepanda.play;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.listeners.LoginClickListener;
import app.listeners.LoginSubmitListener;
import app.listeners.SubmitClickListener;
import app.listeners.RequestCallback;
import app.listeners.Reporter;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import app.ui.FullscreenActivity;

import app.runnables.ShowToastRunnable;

import java.util.HashMap;

import app.remote.AppState;
import app.remote.ConfigStore;
import app.remote.LoginCallback;
import app.remote.LoginRequest;
import app.remote.ServerConfig;

import app.dialogs.DialogUtils;

public class Login extends FullscreenActivity {

    /**
     * Registered in onCreate because AndroidX requires registerForActivityResult to be called
     * before the activity reaches STARTED, so this cannot move into a click handler.
     */
    public ActivityResultLauncher<Intent> signInLauncher;

    /**
     * Null until showLoginDialog first builds the dialog.
     */
    public TextView loginErrorView;
    /**
     * Null until showForgetDialog first builds the dialog.
     */
    public TextView forgetErrorView;

    public Dialog loadingDialog;
    public Dialog loginDialog;
    public Dialog extraDialog;
    public Dialog forgetDialog;

    /**
     * Starts false and is not changed anywhere in this class.
     */
    public boolean loggingIn = false;

    /**
     * Static so the static openNextScreen can read it; it stays null until the first onCreate
     * assigns it.
     */
    public static SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        loadingDialog = DialogUtils.createLoadingDialog(Login.this);
        loadingDialog.show();

        // The callback dismisses the loading dialog on every result, whatever the result code,
        // before looking at the data.
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (result -> {
                    loadingDialog.dismiss();
                    // Only RESULT_OK is parsed; a cancelled result just leaves the dialog
                    // dismissed.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                        try {
                            // getResult throws ApiException when sign-in failed; its status code
                            // is shown in the toast after the login_error text and a colon.
                            GoogleSignInAccount googleAccount = task.getResult(ApiException.class);
                            // A null account skips signIn without any message.
                            if (googleAccount != null) {
                                signIn("g", googleAccount.getIdToken());
                            }
                        } catch (ApiException e) {
                            Toast.makeText(Login.this, getString(R.string.login_error) + ": " +
                                    e.getStatusCode(), Toast.LENGTH_LONG).show();
                        }
                    }
                }));

        loadingDialog.show();

        Reporter reporter = new Reporter(Login.this, 2);
        // The Reporter built with code 2 and the LoginRequest go to the access check, which
        // continues the flow outside this class.
        ServerConfig.checkAccess(this, new LoginRequest(this, "devkey", false, reporter));
    }

    /**
     * A stored "tos" flag of true opens Home, and anything else, including a fresh install with no
     * flag, opens Tos. After 2000 ms a ShowToastRunnable with code 8 receives the activity and the
     * dialog. new Handler() binds to the calling thread's looper, so this must be called from a
     * thread that has one, normally the main thread.
     */
    public static void openNextScreen(Login login, Dialog loadingDialog) {
        if (prefs.getBoolean("tos", false)) {
            login.startActivity(new Intent(login, Home.class));
        } else {
            login.startActivity(new Intent(login, Tos.class));
        }
        Handler handler = new Handler();
        handler.postDelayed(new ShowToastRunnable(login, loadingDialog, 8), 2000);
    }

    /**
     * The source string and token go to both RequestCallback, with code 0, and LoginCallback; the
     * token is also sent under the literal key "t".
     */
    public final void signIn(String source, String token) {
        loadingDialog.show();
        RequestCallback callback = new RequestCallback(this, source, token, 0);
        HashMap params = new HashMap<>();
        params.put("t", token);
        // All other parameter names are looked up by index in AppState.keys, so reordering that
        // table changes the request fields.
        String[] keys = AppState.keys;
        params.put(keys[14], AppState.deviceId(this));
        String configKey = keys[37];
        params.put(configKey, ConfigStore.fetch(configKey));
        // Both stored preferences fall back to keys[34] when unset.
        params.put(keys[9], prefs.getString(keys[7], keys[34]));
        params.put(keys[41], prefs.getString(keys[1], keys[34]));
        ServerConfig.checkAccess(this, new LoginCallback(this, source, params, callback));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Listeners are attached here rather than in onCreate; each of the three buttons gets its
        // own code on the shared LoginClickListener.
        findViewById(R.id.login_goog_btn).setOnClickListener(new LoginClickListener(this, 0));
        findViewById(R.id.login_go_register).setOnClickListener(new LoginClickListener(this, 1));
        findViewById(R.id.login_go_login).setOnClickListener(new LoginClickListener(this, 2));
    }

    public final void showLoginDialog() {
        // The dialog is built once and reused, so later calls only show it again and its views
        // keep whatever the user typed.
        if (loginDialog == null) {
            loginDialog = DialogUtils.createDialog(this, R.layout.dialog_login, 0.5f);
            // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText
            // fields take focus and bring up the soft keyboard.
            loginDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            EditText emailView = loginDialog.findViewById(R.id.dialog_login_emailView);
            EditText passView = loginDialog.findViewById(R.id.dialog_login_passView);
            loginErrorView = loginDialog.findViewById(R.id.dialog_login_errorView);
            ImageView submit = loginDialog.findViewById(R.id.dialog_login_submit);

            // The listener receives both fields and the submit view itself.
            submit.setOnClickListener(new LoginSubmitListener(this, emailView, passView, submit));
            loginDialog.findViewById(R.id.dialog_login_fpassView).setOnClickListener(new LoginClickListener(this, 3));
            loginDialog.findViewById(R.id.dialog_login_cancel).setOnClickListener(new LoginClickListener(this, 4));
        }

        loginDialog.show();
    }

    public final void showForgetDialog() {
        if (forgetDialog == null) {
            // Same build-once pattern as showLoginDialog, with the same focus flags cleared.
            forgetDialog = DialogUtils.createDialog(this, R.layout.dialog_forget, 0.5f);
            forgetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            EditText emailView = forgetDialog.findViewById(R.id.dialog_retrieve_emailView);
            forgetErrorView = forgetDialog.findViewById(R.id.dialog_retrieve_errorView);
            Button submit = forgetDialog.findViewById(R.id.dialog_retrieve_submit);

            submit.setOnClickListener(new SubmitClickListener(this, emailView, submit));
            forgetDialog.findViewById(R.id.dialog_retrieve_cancel).setOnClickListener(new LoginClickListener(this, 5));
        }

        forgetDialog.show();
    }

    /**
     * Returns the message for the first failed check, or null when all checks pass; the email is
     * checked before the password. Passwords must be 8 to 20 characters inclusive: 7 characters
     * yield pass_min and 21 yield pass_max. A null argument throws on isEmpty.
     */
    public final String validateCredentials(String email, String pass) {
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return getString(R.string.invalid_email);
        }

        if (pass.isEmpty()) {
            return getString(R.string.enter_pass);
        } else if (pass.length() < 8) {
            return getString(R.string.pass_min);
        } else if (pass.length() > 20) {
            return getString(R.string.pass_max);
        }

        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 235 is handled here; every code is still passed to super. Unlike the
        // launcher path, the loading dialog is dismissed only on failure.
        if (requestCode == 235) {
            try {
                GoogleSignInAccount googleAccount = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                if (googleAccount != null) {
                    signIn("g", googleAccount.getIdToken());
                }
            } catch (ApiException exception) {
                loadingDialog.dismiss();
                Toast.makeText(this, getString(R.string.login_error) + ": " +
                        exception.getStatusCode(), Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
