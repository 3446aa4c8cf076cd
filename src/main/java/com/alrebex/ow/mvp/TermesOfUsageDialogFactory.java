package com.alrebex.ow.mvp;

import com.alrebex.ow.widget.DialogTermsView;

import rb.Function0;

import sb.i_2;

/**
 * Factory for the dialog shown by showTermesOfUsage. Each invoke builds a new DialogTermsView.
 */
final class TermesOfUsageDialogFactory extends i_2 implements Function0 {

    public static final TermesOfUsageDialogFactory INSTANCE = new TermesOfUsageDialogFactory();

    public final Object invoke() {
        return new DialogTermsView();
    }

    public TermesOfUsageDialogFactory() {
        super(0);
    }
}
