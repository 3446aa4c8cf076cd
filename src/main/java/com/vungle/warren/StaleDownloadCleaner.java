/*
 * Runs when a context exists: it stops playback, then passes to B each pending download request
 * whose path c does not start with the cache directory's path. It calls O() on the download
 * manager in every case that passes the context check.
 */
package com.vungle.warren;

import java.util.ArrayList;

public final class StaleDownloadCleaner implements na.c_2 {
    public StaleDownloadCleaner() {
    }

    @Override
    public final void a() {
        // v0_2.a needs the context, so without one nothing happens.
        if (Vungle._instance.context == null) {
            return;
        }

        Vungle.stopPlaying();

        v0_2 serviceLocator = v0_2.a(Vungle._instance.context);
        na.d_2 cache = (na.d_2) serviceLocator.c(na.d_2.class);
        com.vungle.warren.downloader.o_2 downloader = (com.vungle.warren.downloader.o_2) serviceLocator.c(com.vungle.warren.downloader.o_2.class);
        if (cache.d() != null) {
            com.vungle.warren.downloader.j_2 downloadManager = (com.vungle.warren.downloader.j_2) downloader;
            ArrayList requests = downloadManager.N();
            String path = cache.d().getPath();
            for (com.vungle.warren.downloader.m_2 downloadRequest : (ArrayList<com.vungle.warren.downloader.m_2>) requests) {
                // This is a plain string prefix test: with cache path /c/d, a request under /c/dx
                // still counts as inside.
                if (!downloadRequest.c.startsWith(path)) {
                    downloadManager.B(downloadRequest);
                }
            }
        }

        ((com.vungle.warren.downloader.j_2) downloader).O();

    }
}
