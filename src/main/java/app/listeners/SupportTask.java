/*
 * Runnable for the Support screen. Mode 0 scrolls the message view to its end. Any other mode is a
 * repeating timer that loads the content only on its first run.
 */
package app.listeners;

import android.widget.ScrollView;

import games.puzzlepanda.play.Support;

public final class SupportTask implements Runnable {

    public final int mode;
    public final Support support;

    public SupportTask(Support support, int mode) {
        this.mode = mode;
        this.support = support;
    }

    @Override
    public final void run() {

        Support s = support;

        switch(mode) {
            case 0 :
                // Scroll to the bottom.
                s.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            break;
            default :
                // Load content once if not yet loaded.
                if (!s.loaded) {
                    // Because loaded is set before loadContent runs, later runs skip the load
                    // while this branch keeps posting timeoutRunnable every 20000 ms.
                    s.loaded = true;
                    s.loadContent();
                }
                // Run again after 20 seconds.
                s.handler.postDelayed(s.timeoutRunnable, 20 * 1000);
            break;
        }
    }
}
