/*
 * Submit handler for two text dialogs, picked by constructor: the Login one runs mode 0 and the
 * Profile one runs mode 1. Mode 0 validates the typed email, locks forgetDialog, shows a wait
 * label and sends a Volley JSON request. Both success and error of that request reach a
 * ResultCallback of kind 1, which unlocks the dialog and restores the button. Mode 1 passes a new
 * display name to Profile.sendProfileUpdate. The two constructors take input and button in
 * opposite order.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.remote.AppState;
import app.remote.Base64Codec;
import app.remote.ErrorHandler;
import app.remote.ServerConfig;
import app.remote.SimpleResponseHandler;
import app.ui.FullscreenActivity;

import games.puzzlepanda.play.Login;
import games.puzzlepanda.play.Profile;
import games.puzzlepanda.play.R;

import java.util.HashMap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import app.queue.RequestManager;

import org.json.JSONObject;

public final class SubmitClickListener implements View.OnClickListener {

    public final int mode;
    public final FullscreenActivity target;
    public final EditText input;
    public final Button button;

    public SubmitClickListener(Login target, EditText input, Button button) {
        this.mode = 0;
        this.target = target;
        this.input = input;
        this.button = button;
    }

    public SubmitClickListener(Profile target, Button button, EditText input) {
        this.mode = 1;
        this.target = target;
        this.button = button;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                Login t = (Login) target;
                String email = input.getText().toString();
                // A fixed eight-character second argument goes in next to the email. A non-null
                // return is an error message, which is shown under the field, and nothing is sent.
                String errorMsg = t.validateCredentials(email, "--------");
                if (errorMsg == null) {
                    t.loggingIn = true;
                    t.forgetDialog.setCancelable(false);
                    t.forgetErrorView.setVisibility(View.GONE);
                    button.setText(t.getString(R.string.please_wait));
                    ResultCallback callback = new ResultCallback(t, button, 1);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(t.getApplicationContext());
                    String[] keys = AppState.keys;
                    // The stored value under keys[25] is null if it was never saved. It is encoded
                    // together with the email into the "d" parameter.
                    String rid = prefs.getString(keys[25], null);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("d", Base64Codec.encode(rid, email, false));
                    String url = ServerConfig.serverUrl + keys[32];
                    Request<JSONObject> request = new JsonObjectRequest(url, new JSONObject(params), new SimpleResponseHandler(callback), new ErrorHandler(callback, 0));
                    // The timeout is 20000 ms with 0 retries, so the request is sent once.
                    // SimpleResponseHandler routes the reply, and ErrorHandler kind 0 routes
                    // errors, to the same ResultCallback.
                    request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    RequestManager.getQueue(t.getApplicationContext()).add(request);
                } else {
                    t.forgetErrorView.setText(errorMsg);
                    t.forgetErrorView.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                // Profile path. The name is only submitted when editMode is 2, which is the value
                // ProfileClickListener kind 1 sets before showing this dialog.
                Profile t = (Profile) target;
                // The label shows "Updating..." before the check and goes back to the update label
                // in both name outcomes.
                button.setText("Updating...");
                String text = input.getText().toString();
                if (t.editMode == 2) {
                    // An empty name keeps the dialog open and shows a toast. A non-empty name
                    // closes deleteDialog and is sent.
                    if (text.isEmpty()) {
                        button.setText(t.getString(R.string.update));
                        Toast.makeText(t, "Enter your name", Toast.LENGTH_LONG).show();
                    } else {
                        t.deleteDialog.dismiss();
                        button.setText(t.getString(R.string.update));
                        t.sendProfileUpdate(text);
                    }
                }
                return;
            }
        }
    }
}
