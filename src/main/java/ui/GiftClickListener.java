package ui;

import android.content.Intent;
import android.view.View;

import games.puzzlepanda.play.Gift;
import games.puzzlepanda.play.wHistory;

/**
 * Gift's buttons: 0 opens the redeem history, 1 closes Gift.
 */
public final class GiftClickListener implements View.OnClickListener {

    public final Gift gift;
    public final int kind;

    public GiftClickListener(Gift gift, int kind) {
        this.gift = gift;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            gift.startActivity(new Intent(gift, wHistory.class));
        } else {
            gift.finish();
        }
    }
}
