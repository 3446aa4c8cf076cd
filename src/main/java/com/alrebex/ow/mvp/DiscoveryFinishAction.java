/*
 * A no-argument callback that finishes the activity it was given; RXWallActivity installs it as
 * the discovery page's return listener.
 */
package com.alrebex.ow.mvp;



import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DiscoveryFinishAction extends Lambda implements Function0 {
    DiscoveryFinishAction(RXWallActivity activity) {
        super(0);
        this.activity = activity;
    }

    final RXWallActivity activity;

    public final Object invoke() {
        // Finishing the whole activity closes every page, not just the discovery page.
        this.activity.finish();
        return Unit.INSTANCE;
    }

}
