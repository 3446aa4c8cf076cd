/*
 * Handles the Login screen's clicks, with the mode fixed at construction choosing the action. The
 * actions are Google sign-in, opening Register, showing the login dialog, moving from the login
 * dialog to the forgot-password dialog, cancelling the login dialog, or going back from the forgot
 * dialog to login. While loggingIn is set, the dialog moves are blocked.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import games.puzzlepanda.play.Login;
import games.puzzlepanda.play.R;
import games.puzzlepanda.play.Register;

public final class LoginClickListener implements View.OnClickListener {
    
    public final int mode;
    public final Login login;

    public LoginClickListener(Login login, int mode) {
        this.mode = mode;
        this.login = login;
    }

    @Override
    public final void onClick(View v) {
        Login l = login;

        switch(mode) {
            case 0:
                // Clicking Google sign in button.
                Intent googleIntent = GoogleSignIn.getClient(l,new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(l.getString(R.string.g_server_client_id)).requestEmail().build()).getSignInIntent();
                l.startActivityForResult(googleIntent, 235);
            break;
            case 1 :
                l.signInLauncher.launch(new Intent(l, Register.class));
            break;
            case 2 :
                l.showLoginDialog();
            break;
            case 3:
                // During a running login the login dialog stays open and a toast asks the user to
                // wait.
                if (!l.loggingIn) {
                    l.loginErrorView.setVisibility(View.GONE);
                    l.loginDialog.dismiss();
                    // Show forget password dialog.
                    l.showForgetDialog();
                }
                else {
                    Toast.makeText(l, l.getString(R.string.please_wait), Toast.LENGTH_LONG).show();
                }
            break;
            case 4:
                // Login dialog cancelled.
                if (!l.loggingIn) {
                    l.loginErrorView.setVisibility(View.GONE);
                    l.loginDialog.dismiss();
                }
            break;
            // Any mode from 5 up, or below 0, acts as the forgot dialog's back action.
            default:
                if (!l.loggingIn) {
                    l.forgetErrorView.setVisibility(View.GONE);
                    l.forgetDialog.dismiss();
                    l.showLoginDialog();
                }
            break;

        }
    }
}
