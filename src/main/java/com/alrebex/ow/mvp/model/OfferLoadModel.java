package com.alrebex.ow.mvp.model;

import android.content.Context;

import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.entity.DiscoveryItem;

import rb.o_2;

/**
 * Implementations report results through the two passed handlers, since both methods return void.
 */
public interface OfferLoadModel {

    void loadOffers(Context context, OWConfig config, String userId, int page, boolean noCache, o_2 onSuccess, o_2 onFail);

    void reportEvent(DiscoveryItem item, OWConfig config);
}
