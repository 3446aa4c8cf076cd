package games.puzzlepanda.play.sdkoffers;

import android.os.Handler;
import android.widget.Toast;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

/**
 * Once the user is initialised the offerwall opens and TaskRunnable type 1 closes this screen a
 * second later; a failed initialisation shows a toast and closes it at once.
 */
class ayetstudios$1 implements UserBalanceCallback {
    public final ayetstudios act;

    public ayetstudios$1(ayetstudios act) {
        this.act = act;
    }

    @Override
    public final void userBalanceInitialized(SdkUserBalance balance) {
        AyetSdk.showOfferwall(act.getApplication(), act.placement);
        new Handler().postDelayed(new TaskRunnable(this, 1), 1000);
    }

    @Override
    public final void initializationFailed() {
        Toast.makeText(act, "Initialization failed", Toast.LENGTH_LONG).show();
        new TaskRunnable(this, 1).run();
    }
}
