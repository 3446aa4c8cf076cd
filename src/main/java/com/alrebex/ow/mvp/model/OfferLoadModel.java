/*
 * Declares how offers are loaded: loadOffers requests one page of offers for a user and passes the
 * outcome to the onSuccess or onFail callback, and reportEvent sends an event for one discovery
 * item.
 */
package com.alrebex.ow.mvp.model;

import android.content.Context;

import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.entity.DiscoveryItem;
import kotlin.jvm.functions.Function2;


public interface OfferLoadModel {

    void loadOffers(Context context, OWConfig config, String userId, int page, boolean noCache, Function2 onSuccess, Function2 onFail);

    void reportEvent(DiscoveryItem item, OWConfig config);
}
