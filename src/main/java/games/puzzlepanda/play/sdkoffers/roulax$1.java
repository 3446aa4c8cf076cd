package games.puzzlepanda.play.sdkoffers;

import com.alrebex.RXError;
import com.alrebex.RXSDK;
import com.alrebex.ow.api.RXWallApi;

/**
 * SDK start-up: on success the user id goes to the wall and the native ad is loaded (roulax$1$1);
 * on failure the screen closes (roulax$1$2).
 */
class roulax$1 implements RXSDK.RXSDKInitListener {
    public final roulax act;

    public roulax$1(roulax act) {
        this.act = act;
    }

    @Override
    public final void onSDKInitSuccess() {
        RXWallApi.INSTANCE.setUserId(act.user);
        RXSDK.INSTANCE.createRXSdkAd().loadOWNative(act, act.unitId == null ? "" : act.unitId, 1, new roulax$1$1(this));
    }

    @Override
    public final void onSDKInitFailure(RXError error) {
        act.runOnUiThread(new roulax$1$2(this));
    }
}
