/*
 * Holds the user id and the two reward listeners, exposes the cached OWSetting and the user's
 * rewarded total, and opens the wall through startOfferWall with an OWConfig.
 */
package com.alrebex.ow.api;

import android.content.Context;

import com.alrebex.cache.database.entity.OWSetting;
import com.alrebex.ow.entity.OWConfig;

/** The offer wall's API, implemented by TCESZZCaller. */
public interface RXWall {
    OWSetting getOWSetting();

    String getUserId();

    long getUserRewarded();

    RXWallRewardListener getOfferWallRewardListener();

    void setOfferWallRewardListener(RXWallRewardListener listener);

    RXWallPrizeRewardListener getOfferWallPrizeRewardListener();

    void setOfferWallPrizeRewardListener(RXWallPrizeRewardListener listener);

    void setUserId(String userId);

    void startOfferWall(Context context, OWConfig config);
}
