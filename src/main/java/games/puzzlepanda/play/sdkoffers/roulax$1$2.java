package games.puzzlepanda.play.sdkoffers;

/** A refused start-up or ad load: TaskRunnable type 5 dismisses the dialog and closes. */
class roulax$1$2 implements Runnable {
    public final roulax$1 parent;

    public roulax$1$2(roulax$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        new TaskRunnable(this, 5).run();
    }
}
