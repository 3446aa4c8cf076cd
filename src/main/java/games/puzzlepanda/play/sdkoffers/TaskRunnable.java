/*
 * One Runnable serves as the deferred action for several offer screens, picking the action from
 * the integer type given at construction. Most branches close a screen: they dismiss its progress
 * dialog where needed and finish it. Type 0 reloads an AppLovin rewarded ad, and type 3 renders a
 * native ad. Callers post it to a Handler with a delay, as fyber.WallListener does with type 2
 * after 1000 ms.
 */
package games.puzzlepanda.play.sdkoffers;

import android.app.Activity;

import com.alrebex.out.ow.nativead.RXOWNativeAd;

import java.util.List;

public final class TaskRunnable implements Runnable {
    public final int type;
    /**
     * The runtime class of t must match type, for example a fyber.WallListener for type 2 or a
     * List of native ads for type 3; a mismatch fails with a ClassCastException in run.
     */
    public final Object t;

    public TaskRunnable(Object t, int type) {
        this.type = type;
        this.t = t;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                applovin act = ((applovin.RewardedListener) t).act;
                // Skips the load if the ad finished loading during the delay.
                if(!act.adLoaded)
                    act.rewardedAd.loadAd();
                break;
            case 1:
                ayetstudios ayet = ((ayetstudios.BalanceCallback) t).act;
                if (ayet.progressDialog.isShowing()) {
                    ayet.progressDialog.dismiss();
                }
                ayet.finish();
                break;
            case 2:
                fyber.WallListener as = (fyber.WallListener) t;
                as.act.finish();
                break;
            case 3:
                ((List<RXOWNativeAd>) t).get(0).render();
                break;
            case 4:
                // Walks up the listener chain to the activity: NativeAdEventListener to
                // NativeAdLoadListener to InitListener and then its act.
                roulax.NativeAdLoadListener dialogTask = ((roulax.NativeAdEventListener) t).parent;
                boolean showing = dialogTask.parent.act.progressDialog.isShowing();
                roulax.InitListener roulaxListener = dialogTask.parent;
                if (showing) {
                    roulaxListener.act.progressDialog.dismiss();
                }
                // Calls finish only when the activity is neither finishing nor destroyed, so a
                // screen that is already closing is left alone.
                if (!roulaxListener.act.isFinishing()) {
                    Activity roulaxActivity = roulaxListener.act;
                    if (!roulaxActivity.isDestroyed()) {
                        roulaxActivity.finish();
                    }
                }
                break;
            case 5:
                roulax.InitListener listener = ((roulax.CloseTask) t).parent;
                boolean dialogShowing = listener.act.progressDialog.isShowing();
                roulax offer = listener.act;
                if (dialogShowing) {
                    offer.progressDialog.dismiss();
                }
                if (!offer.isFinishing() && !offer.isDestroyed()) {
                    offer.finish();
                }
                break;
            case 6:
                ironsrc_c activ = (ironsrc_c) t;
                // The closed flag stops a screen that is already closed from being dismissed and
                // finished a second time.
                if (!activ.closed) {
                    activ.progressDialog.dismiss();
                    activ.finish();
                }
                break;
            case 7:
                ironsrc_v activity = (ironsrc_v) t;
                if (!activity.closed) {
                    activity.progressDialog.dismiss();
                    activity.finish();
                }
                break;
            // Every type outside 0 to 7 reaches this branch, so t must then be a unityads
            // activity.
            default:
                unityads unity = (unityads) t;
                unity.closeOffer();
                break;
        }
    }
}
