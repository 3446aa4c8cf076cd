// Stand-in for the Fyber Offer Wall SDK (see offerwall.OfferwallInitializer): request listener.
package offers;

import android.content.Intent;

public interface OfferListener {
    void openIntent(Intent intent);

    void onError(OfferError error);
}
