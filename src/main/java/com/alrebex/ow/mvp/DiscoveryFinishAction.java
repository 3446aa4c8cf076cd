package com.alrebex.ow.mvp;

import ib.l_2;

import rb.Function0;

import sb.i_2;

/**
 * Return action for the Discovery page. Invoking it finishes the held activity.
 */
final class DiscoveryFinishAction extends i_2 implements Function0 {
    DiscoveryFinishAction(RXWallActivity activity) {
        super(0);
        this.activity = activity;
    }

    final RXWallActivity activity;

    public final Object invoke() {
        this.activity.finish();
        return l_2.a;
    }

}
