/*
 * Reruns a failed action when the connection dialog's retry button is pressed, chosen by kind. The
 * two constructors fill separate fields: the SplashCallback one serves the default branch, and the
 * ResultCallback one with a payload serves kinds 17 to 20.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import games.puzzlepanda.play.Login;
import games.puzzlepanda.play.Profile;
import games.puzzlepanda.play.Support;

/**
 * The retry button of the connection-error dialog, by kind: 1 sends Splash's start-up request
 * again; 17 the login, 18 the forgot-password request (their dialog opens again and its button is
 * pressed); 19 Profile's name update; 20 Support's message.
 */
public final class RetryListener implements View.OnClickListener {

    public final SplashCallback callback;
    public final ResultCallback result;
    public final Object payload;
    public final int kind;

    public RetryListener(SplashCallback callback, int kind) {
        this.callback = callback;
        this.result = null;
        this.payload = null;
        this.kind = kind;
    }

    public RetryListener(ResultCallback result, Object payload, int kind) {
        this.callback = null;
        this.result = result;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 17: {
                Login l = (Login) result.target;
                l.showLoginDialog();
                ((ImageView) payload).performClick();
                return;
            }
            case 18: {
                Login l = (Login) result.target;
                l.showForgetDialog();
                ((Button) payload).performClick();
                return;
            }
            // For 19 and 20 the payload is the text that was being sent, so the same text goes
            // again.
            case 19:
                ((Profile) result.target).sendProfileUpdate((String) payload);
                return;
            case 20:
                ((Support) result.target).submit((String) payload, true);
                return;
            // Any kind outside 17 to 20 ends up here and needs the SplashCallback constructor.
            default:
                callback.splash.proceed();
        }
    }
}
