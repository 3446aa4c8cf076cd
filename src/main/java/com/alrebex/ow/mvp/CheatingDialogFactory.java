package com.alrebex.ow.mvp;

import com.alrebex.ow.widget.CheatDialogHelper;

import rb.Function0;

import sb.i_2;

/**
 * Shared factory instance. Each invoke returns a new CheatDialogHelper.
 */
final class CheatingDialogFactory extends i_2 implements Function0 {
    public static final CheatingDialogFactory INSTANCE = new CheatingDialogFactory();

    public final Object invoke() {
        return new CheatDialogHelper();
    }

    public CheatingDialogFactory() {
        super(0);
    }
}
