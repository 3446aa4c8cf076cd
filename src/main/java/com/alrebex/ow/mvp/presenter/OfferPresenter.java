/*
 * Declares the My apps screen's calls: full, quiet and stale-only refreshes, page impressions,
 * button clicks, and two kinds of usage updates.
 */
package com.alrebex.ow.mvp.presenter;

import com.alrebex.ow.core.bean.UsageBean;

/**
 * The My apps tab's presenter (OfferPresenterImpl), driven by MyAppsFragment.
 */
public interface OfferPresenter {
    void refreshOfferList();

    void loadOfferListQuietly();

    void refreshIfStale();

    void onPageImpression(int pos);

    void onButtonClicked(int position, int situation);

    void onUsageUpdated(UsageBean usageBean);

    void onUsageProgressUpdated(UsageBean usageBean);
}
