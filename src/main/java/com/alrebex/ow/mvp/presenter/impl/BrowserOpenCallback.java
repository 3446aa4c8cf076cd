/*
 * Bridges browser-open results from AppStoreUtils to a Kotlin Function1 callback: onSucceed posts
 * jumpResult(1) and onFailed posts jumpResult(2) to the UI thread through ThreadPoolManage, and
 * onStart does nothing. The failure text is null-checked but never handed to the callback.
 */
package com.alrebex.ow.mvp.presenter.impl;

import com.alrebex.rcommonlib.tools.ThreadPoolManage;
import com.alrebex.tools.AppStoreUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;


public final class BrowserOpenCallback implements AppStoreUtils.BrowserOpneListener {
    final Function1 jumpResult;

    public BrowserOpenCallback(Function1 jumpResult) {
        this.jumpResult = jumpResult;
    }

    @Override
    public void onFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // Copied to a local so the posted lambda captures only the callback, not this listener.
        Function1 callbackLocal = jumpResult;
        ThreadPoolManage.runOnUiThread(
                () -> notifyFailure(callbackLocal)
        );
    }

    private static final void notifyFailure(Function1 jumpResult) {
        Intrinsics.checkNotNullParameter(jumpResult, "$jumpResult");
        int INAPP_FAILURE = 2;
        jumpResult.invoke(INAPP_FAILURE);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSucceed() {
        Function1 callbackLocal = jumpResult;
        ThreadPoolManage.runOnUiThread(
                () -> notifySuccess(callbackLocal)
        );
    }

    private static final void notifySuccess(Function1 jumpResult) {
        Intrinsics.checkNotNullParameter(jumpResult, "$jumpResult");
        int INAPP_SUCCESS = 1;
        jumpResult.invoke(INAPP_SUCCESS);
    }
}
