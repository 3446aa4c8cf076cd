/*
 * Receives Splash's server responses. Mode 0 handles a country lookup: a two-letter reply becomes
 * the country code, and Splash proceeds on both success and error. Any other mode handles the
 * signup reply: success goes to Splash.handleResult, and each error code has its own reaction.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.ResponseCallback;

import app.dialogs.DialogUtils;

import games.puzzlepanda.play.R;
import games.puzzlepanda.play.Splash;

public final class SplashCallback extends ResponseCallback {

    public final int mode;
    public final Splash splash;

    public SplashCallback(Splash splash, int mode) {
        this.mode = mode;
        this.splash = splash;
    }


    @Override
    public final void onSuccess(String msg) {
        Splash s = splash;

        switch(mode) {
            case 0 :
                // A reply such as "US" is taken. Null or a reply of any other length keeps the
                // existing countryCode.
                if (msg != null && msg.length() == 2) {
                    s.countryCode = msg;
                }
                s.proceed();
            break;
            default :
                Splash.handleResult(s, true, msg);
            break;
        }
    }

    @Override
    public final void onError(int code, String message) {
        Splash s = splash;

        switch(mode) {
            case 0 :
                s.proceed();
            break;
            default :
                // No network connection.
                if (code == -9) {
                    // The retry dialog is stored in s.dialog and gets a RetryListener bound to
                    // this callback with mode 1.
                    Dialog dialog = s.dialog = DialogUtils.showDialog(s.dialog, s, new RetryListener(SplashCallback.this, 1));

                    // This custom error message shows in yellow.
                    if(message.startsWith("Er:")) {
                        final TextView descriptionView = dialog.findViewById(R.id.dialog_connection_desc);
                        descriptionView.setTextColor(Color.YELLOW);
                        // A message of "Er:Server busy" is shown as "Server busy". Note that
                        // replace removes every "Er:" in the text, not only the prefix.
                        descriptionView.setText(message.replace("Er:", ""));
                    }
                }
                else if (code == -10) {
                    // Code -10 shows an unsupported-device dialog titled with the message. Code -2
                    // shows a ban dialog with the message as its body. Code -1 passes the message
                    // to handleResult as a failure. Any other code shows the message in a toast
                    // and closes Splash.
                    DialogUtils.showMessageDialog(s, message, s.getString(R.string.unsupported_device_desc));
                }
                else if (code == -2) {
                    DialogUtils.showMessageDialog(s, s.getString(R.string.user_banned), message);
                }
                else if (code == -1) {
                    Splash.handleResult(s, false, message);
                }
                else {
                    Toast.makeText(s, message, Toast.LENGTH_LONG).show();
                    s.finish();
                }
            break;
        }
    }
}
