/*
 * Tracks the assets of one j_2 and sends download errors on to q_2.b. remaining starts at the size
 * of adModel.l, and pendingAssets is a synchronized list, so both can be shared across threads.
 */
package com.vungle.warren;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class AssetDownloadListener implements com.vungle.warren.downloader.c_2 {
    public final j_2 adModel;
    public final k_2 target;
    public final com.vungle.warren.model.c_2 manager;

    public final AtomicLong remaining;
    public final List pendingAssets;

    public AssetDownloadListener(k_2 target, j_2 adModel, com.vungle.warren.model.c_2 manager) {
        this.target = target;
        this.adModel = adModel;
        this.manager = manager;
        this.remaining = new AtomicLong(adModel.l.size());
        this.pendingAssets = Collections.synchronizedList(new ArrayList<String>());
    }

    public final void a(com.vungle.warren.downloader.a_2 error, com.vungle.warren.downloader.m_2 downloadRequest) {
        // Gives q_2.b an l0.a_2 task holding this listener, the request and the error. With it
        // goes a DeferredCallbackRunnable in mode 0, which calls target.o with adModel.a.
        com.vungle.warren.utility.q_2.b.a(new l0.a_2(this, downloadRequest, error, 25), new DeferredCallbackRunnable(this, 0));
    }
}
