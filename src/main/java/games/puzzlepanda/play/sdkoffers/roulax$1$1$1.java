package games.puzzlepanda.play.sdkoffers;

import android.view.View;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.ow.nativead.RXOWNativeEventListener;

/**
 * The rendered ad: its view is shown in the screen; a click (the wall opens), a failed render or
 * the ad's close ends the screen through TaskRunnable type 4.
 */
class roulax$1$1$1 implements RXOWNativeEventListener {
    public final roulax$1$1 parent;

    public roulax$1$1$1(roulax$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void onRenderSuccess(View view) {
        roulax act = parent.parent.act;
        if (view.getParent() == null) {
            act.adContainer.addView(view);
        }
        if (act.progressDialog.isShowing()) {
            act.progressDialog.dismiss();
        }
    }

    @Override
    public final void onRenderFail(RXAdInfo adInfo, RXError error) {
        new TaskRunnable(this, 4).run();
    }

    @Override
    public final void onAdClick(RXAdInfo adInfo) {
        new TaskRunnable(this, 4).run();
    }

    @Override
    public final void onAdShow(RXAdInfo adInfo) {
    }

    @Override
    public final void onAdClose(RXAdInfo adInfo) {
        new TaskRunnable(this, 4).run();
    }
}
