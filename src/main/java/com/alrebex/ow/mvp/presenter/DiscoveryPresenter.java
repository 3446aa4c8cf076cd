/*
 * Declares what the Discovery tab asks of its presenter: loading the first and later pages of
 * offers, reporting impressions and clicks, handling a play or offer tap, time-limit prompts, and
 * removing offers.
 */
package com.alrebex.ow.mvp.presenter;

import android.content.Context;

import com.alrebex.ow.core.bean.UnActionTask;
import com.alrebex.ow.mvp.model.entity.DiscoveryItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The Discovery tab's presenter (HomePresenter), driven by DiscoveryFragment.
 */
public interface DiscoveryPresenter<V> {
    void refreshOffers(Context context);

    void loadMore(Context context);

    void trackHomeImpression();

    void onTaskImpression(int position, DiscoveryItem discoveryItem);

    void onTaskDetailImpression(int position, DiscoveryItem discoveryItem);

    void onTaskButtonClick(int position, DiscoveryItem discoveryItem);

    void onPlayNowClick(Context context, int linkType, int position, DiscoveryItem item);

    /**
     * jumpResult is a callback that receives an Integer from the implementation.
     */
    void onOfferClick(Context context, int linkType, DiscoveryItem item, int position, Function1<Integer, Unit> jumpResult);

    void onOfferRemoved(DiscoveryItem discoveryItem);

    void removeInstalledOffer(List<DiscoveryItem> listData, UnActionTask unActionTask);

    void onBackClick(int source);

    void onTimeLimitImpression(int position, DiscoveryItem discoveryItem);

    void onTimeLimitConfirmClick(int position, DiscoveryItem discoveryItem);
}
