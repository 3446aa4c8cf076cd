package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import games.puzzlepanda.play.Gift;
import games.puzzlepanda.play.Home;

/**
 * Gift's handler of Selection's result (kind 25): 8 means a gift was redeemed, so the balance,
 * already lowered by the redeem reply, is shown again.
 */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {

    public final Gift gift;
    public final int kind;

    public ResultHandler(Gift gift, int kind) {
        this.gift = gift;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == 8) {
            gift.balanceView.setText(Home.currencyName);
        }
    }
}
