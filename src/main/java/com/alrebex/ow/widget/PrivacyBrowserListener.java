/*
 * Browser-open callback that PrivacyLinkSpan passes to AppStoreUtils.openBrowserUrl. It ignores
 * start, success and failure alike.
 */
package com.alrebex.ow.widget;

import com.alrebex.tools.AppStoreUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyBrowserListener implements AppStoreUtils.BrowserOpneListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed() {

    }

    @Override
    public void onFailed(String error) {
        // Only enforces a non-null error; nothing is reported.
        Intrinsics.checkNotNullParameter(error, "error");
    }
}
