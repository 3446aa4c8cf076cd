/*
 * Submits the login dialog. It reads the email and password and checks them through Login. If they
 * pass, it sends an auth request carrying the email, password and device id, with a mode 0
 * ResultCallback that also holds the progress icon. If they fail, the error is shown in the dialog
 * and nothing is sent.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.remote.AppState;
import app.remote.AuthRequest;
import app.remote.ServerConfig;

import games.puzzlepanda.play.Login;

import java.util.HashMap;

public final class LoginSubmitListener implements View.OnClickListener  {
    
    public final Login login;
    public final EditText emailField;
    public final EditText passwordField;
    public final ImageView progressIcon;

    public LoginSubmitListener(Login login, EditText emailField, EditText passwordField, ImageView progressIcon) {
        this.login = login;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.progressIcon = progressIcon;
    }

    @Override
    public final void onClick(View v) {
        Login l = login;
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        // validateCredentials returns null when the input passes, or otherwise the message to
        // display.
        final String error = l.validateCredentials(email, password);

        if (error == null) {
            // Setting loggingIn and making the dialog non-cancelable stop LoginClickListener and
            // the back key from closing the dialog while the request runs. The half-transparent
            // icon marks the dialog as busy.
            l.loggingIn = true;
            l.loginDialog.setCancelable(false);
            l.loginErrorView.setVisibility(View.GONE);
            progressIcon.setAlpha(0.5F);
            ResultCallback callback = new ResultCallback(l, progressIcon, 0);
            HashMap<String, String> params = new HashMap<>();

            // Parameter names come from AppState.keys by fixed index, so the indexes must match
            // that table's order.
            params.put(AppState.keys[36], email);
            params.put(AppState.keys[5], password);
            params.put(AppState.keys[45], AppState.deviceId(l));
            ServerConfig.init(l, new AuthRequest(l, params, callback));
        } else {
            l.loginErrorView.setVisibility(View.VISIBLE);
            l.loginErrorView.setText(error);
        }
    }
}
