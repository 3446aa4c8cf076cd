/*
 * Supplies RXWallActivity's lazy second-confirmation dialog with its initializer, so the
 * TermsOfUsageDialog is only built the first time the activity asks for it.
 */
package com.alrebex.ow.mvp;

import com.alrebex.ow.widget.TermsOfUsageDialog;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SecConfirmTermesOfUsageDialogFactory extends Lambda implements Function0 {
    public static final SecConfirmTermesOfUsageDialogFactory INSTANCE = new SecConfirmTermesOfUsageDialogFactory();

    /**
     * Builds a new dialog on each call; the Lazy holding INSTANCE calls it only once.
     */
    public final Object invoke() {
        return new TermsOfUsageDialog();
    }

    public SecConfirmTermesOfUsageDialogFactory() {
        super(0);
    }
}
