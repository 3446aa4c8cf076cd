package com.alrebex.ow.mvp.presenter.impl;

import com.alrebex.rcommonlib.tools.ThreadPoolManage;
import com.alrebex.tools.AppStoreUtils;

import rb.k_2;

import y6.e_2;

/**
 * Reports the browser outcome to jumpResult on the UI thread: 1 on success, 2 on failure. onStart
 * reports nothing.
 */
public final class BrowserOpenCallback implements AppStoreUtils.BrowserOpneListener {
    final k_2 jumpResult;

    public BrowserOpenCallback(k_2 jumpResult) {
        this.jumpResult = jumpResult;
    }

    @Override
    public void onFailed(String error) {
        e_2.o(error, "error");
        k_2 callbackLocal = jumpResult;
        ThreadPoolManage.runOnUiThread(
                () -> notifyFailure(callbackLocal)
        );
    }

    private static final void notifyFailure(k_2 jumpResult) {
        e_2.o(jumpResult, "$jumpResult");
        // Same code space as the market jump, where 1 also means success.
        int INAPP_FAILURE = 2;
        jumpResult.invoke(INAPP_FAILURE);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSucceed() {
        k_2 callbackLocal = jumpResult;
        ThreadPoolManage.runOnUiThread(
                () -> notifySuccess(callbackLocal)
        );
    }

    private static final void notifySuccess(k_2 jumpResult) {
        e_2.o(jumpResult, "$jumpResult");
        int INAPP_SUCCESS = 1;
        jumpResult.invoke(INAPP_SUCCESS);
    }
}
