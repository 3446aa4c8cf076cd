package com.alrebex.ow.widget;

import com.alrebex.tools.AppStoreUtils;

/**
 * Every callback ignores the result of opening the link.
 */
public final class TermsBrowserListener implements AppStoreUtils.BrowserOpneListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed() {

    }

    @Override
    public void onFailed(String error) {
        y6.e_2.o(error, "error");
    }
}
