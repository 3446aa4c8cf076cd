package games.puzzlepanda.play.sdkoffers;

/**
 * Posted 3 s after initialisation: loads the MAX ad again while none is loaded and the screen is
 * still open.
 */
class applovin$4 implements Runnable {
    public final applovin act;

    public applovin$4(applovin act) {
        this.act = act;
    }

    @Override
    public final void run() {
        if (!act.adLoaded && !act.isFinishing()) act.rewardedAd.loadAd();
    }
}
