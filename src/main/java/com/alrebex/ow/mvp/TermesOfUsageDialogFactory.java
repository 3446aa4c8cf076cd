/*
 * Supplies RXWallActivity's lazy terms-of-usage view with its initializer, so the DialogTermsView
 * is only built the first time the activity asks for it.
 */
package com.alrebex.ow.mvp;

import com.alrebex.ow.widget.DialogTermsView;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TermesOfUsageDialogFactory extends Lambda implements Function0 {

    public static final TermesOfUsageDialogFactory INSTANCE = new TermesOfUsageDialogFactory();

    /**
     * Builds a new view on each call; the Lazy holding INSTANCE calls it only once.
     */
    public final Object invoke() {
        return new DialogTermsView();
    }

    public TermesOfUsageDialogFactory() {
        super(0);
    }
}
