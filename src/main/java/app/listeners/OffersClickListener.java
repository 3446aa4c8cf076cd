/*
 * Click handler for the Offers screen. Kind 0 closes the activity. Any other kind starts roulax
 * with the user key and the activity's playtimeOffer as the "user" and "info" extras, the same
 * extra names OfferViewHolder passes to sdk offer classes.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import games.puzzlepanda.play.Offers;
import games.puzzlepanda.play.sdkoffers.roulax;

public final class OffersClickListener implements View.OnClickListener {

    public final int kind;
    public final Offers offers;

    public OffersClickListener(Offers offers, int kind) {
        this.kind = kind;
        this.offers = offers;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                offers.finish();
                return;
            default:
                offers.startActivity(
                        new Intent(offers, roulax.class)
                                .putExtra("user", offers.userKey).putExtra("info", offers.playtimeOffer)
                );
        }
    }
}
