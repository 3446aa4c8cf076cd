/*
 * Checks Register's form in a fixed order and stops at the first problem with a single toast. Only
 * when every check passes are the values copied into Register and the submission started.
 */
package app.listeners;

import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import games.puzzlepanda.play.R;
import games.puzzlepanda.play.Register;

/**
 * Register's buttons: mode 0 checks the name, the email and the two passwords (as
 * Login.validateCredentials checks its inputs), fills Register's fields and sends the request;
 * mode 1 closes the screen.
 */
public final class RegisterClickListener implements View.OnClickListener {

    public final Register register;
    public final int mode;

    public RegisterClickListener(Register register, int mode) {
        this.register = register;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        Register r = register;
        if (mode != 0) {
            r.finish();
            return;
        }
        // Name and email are trimmed, but passwords are taken as typed, so spaces count toward
        // their length and must match.
        String name = r.nameInput.getText().toString().trim();
        String email = r.emailInput.getText().toString().trim();
        String pass = r.passInput.getText().toString();
        String pass2 = r.pass2Input.getText().toString();
        // 0 means no error, since a string resource id is never 0.
        int error = 0;
        if (name.isEmpty()) {
            error = R.string.register_enter_name;
        } else if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            error = R.string.invalid_email;
        } else if (pass.isEmpty()) {
            error = R.string.enter_pass;
        } else if (pass.length() < 8) {
            error = R.string.pass_min;
        } else if (pass.length() > 20) {
            error = R.string.pass_max;
        } else if (!pass.equals(pass2)) {
            error = R.string.register_pass_mismatch;
        }
        if (error != 0) {
            Toast.makeText(r, r.getString(error), Toast.LENGTH_LONG).show();
            return;
        }
        // The values are kept on Register because submitRegistration takes no arguments.
        // Reporter's retry calls submitRegistration again without running these checks.
        r.name = name;
        r.email = email;
        r.password = pass;
        r.submitRegistration();
    }
}
