/*
 * Declares the entry check, the answers from each entry dialog (terms, second confirm, usage
 * access, cheating) and tab selection.
 */
package com.alrebex.ow.mvp.presenter;

import android.app.Activity;

/**
 * The wall's entry gate (terms, usage access, risk), driven by RXWallActivity.
 */
public interface UsageStatsPermissionPresenter<V> {
    void checkUsageStatsPermission(Activity activity);

    void onTabSelected(int index);

    void onTermsAgree();

    void onTermsDecline(Activity activity);

    void onSecConfirmAgree();

    void onSecConfirmDecline(Activity activity);

    void onUsageStatsAccept(Activity activity);

    void onUsageStatsReject();

    void onCheatingConfirm();
}
