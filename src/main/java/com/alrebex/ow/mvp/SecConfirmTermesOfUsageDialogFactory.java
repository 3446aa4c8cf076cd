package com.alrebex.ow.mvp;

import com.alrebex.ow.widget.TermsOfUsageDialog;

import rb.Function0;

import sb.i_2;

/**
 * Factory for the dialog shown by showSecConfirmTermesOfUsage. Each invoke builds a new
 * TermsOfUsageDialog.
 */
final class SecConfirmTermesOfUsageDialogFactory extends i_2 implements Function0 {
    public static final SecConfirmTermesOfUsageDialogFactory INSTANCE = new SecConfirmTermesOfUsageDialogFactory();

    public final Object invoke() {
        return new TermsOfUsageDialog();
    }

    public SecConfirmTermesOfUsageDialogFactory() {
        super(0);
    }
}
