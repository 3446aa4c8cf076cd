package app.listeners;

import android.view.View;

/**
 * The retry button of the connection-error dialog. Kind 1 (SplashCallback): sends the start-up
 * request again.
 */
public final class RetryListener implements View.OnClickListener {

    public final SplashCallback callback;
    public final int kind;

    public RetryListener(SplashCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        callback.splash.proceed();
    }
}
