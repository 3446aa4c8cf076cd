package games.puzzlepanda.play.sdkoffers;

import android.os.Handler;
import android.os.Looper;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.ow.nativead.RXOWNativeAd;

import java.util.List;

/**
 * The native ad load: the first ad gets its event listener (roulax$1$1$1) and is rendered by
 * TaskRunnable type 3 on the main thread; a refused load closes the screen (roulax$1$2).
 */
class roulax$1$1 implements RXSdkAd.RXOWNativeAdListener {
    public final roulax$1 parent;

    public roulax$1$1(roulax$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void success(RXAdInfo adInfo, List<RXOWNativeAd> ads) {
        if (ads == null || ads.isEmpty()) {
            parent.act.runOnUiThread(new roulax$1$2(parent));
            return;
        }
        ads.get(0).setRXOWNativeListener(new roulax$1$1$1(this));
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(ads, 3));
    }

    @Override
    public final void failure(RXAdInfo adInfo, List<RXError> errors) {
        parent.act.runOnUiThread(new roulax$1$2(parent));
    }
}
