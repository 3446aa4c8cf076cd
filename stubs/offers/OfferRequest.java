// Stand-in for the Fyber Offer Wall SDK (see offerwall.OfferwallInitializer): asks for the wall;
// the listener gets the wall's Intent once the SDK is started, else an error.
package offers;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.ofw.OfferWallActivity;

import io.adjoe.protection.b0_2;
import offerwall.OfferwallInitializer;

public final class OfferRequest {
    private final OfferListener listener;

    public OfferRequest(OfferListener listener) {
        this.listener = listener;
    }

    public void request(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            OfferwallInitializer sdk = OfferwallInitializer.current;
            if (sdk == null || !sdk.started.get()) {
                listener.onError(new OfferError("The SDK is not started"));
                return;
            }
            b0_2 credentials = sdk.config.credentials;
            listener.openIntent(new Intent(activity, OfferWallActivity.class)
                    .putExtra("app_id", credentials.a).putExtra("user_id", credentials.b));
        });
    }
}
