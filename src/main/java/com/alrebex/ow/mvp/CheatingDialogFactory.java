/*
 * Supplies RXWallActivity's lazy cheating-dialog field with its initializer, so the
 * CheatDialogHelper is only built the first time the activity asks for it.
 */
package com.alrebex.ow.mvp;

import com.alrebex.ow.widget.CheatDialogHelper;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CheatingDialogFactory extends Lambda implements Function0 {
    public static final CheatingDialogFactory INSTANCE = new CheatingDialogFactory();

    /**
     * Builds a new helper on each call; the Lazy that holds INSTANCE calls it only once.
     */
    public final Object invoke() {
        return new CheatDialogHelper();
    }

    public CheatingDialogFactory() {
        super(0);
    }
}
