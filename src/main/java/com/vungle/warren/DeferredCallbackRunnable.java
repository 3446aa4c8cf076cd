/*
 * Deferred step for an AssetDownloadListener: it calls o on the listener's target with its
 * adModel's a, the same call for every mode. AssetDownloadListener creates it in mode 0.
 */
package com.vungle.warren;

public final class DeferredCallbackRunnable implements Runnable {
    public final AssetDownloadListener listener;
    public final int mode;


    public DeferredCallbackRunnable(AssetDownloadListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {

        switch(mode) {
            case 0:
                this.listener.target.o(this.listener.adModel.a);
                return;
            default:
                this.listener.target.o(this.listener.adModel.a);
                return;
        }
    }
}
