/*
 * Filters the chain's shared offer list in place, keeping only offers whose package AppUtil
 * reports as not installed, then passes control on.
 */
package com.alrebex.ow.mvp.model.impl.interceptor.discovery;

import android.content.Context;

import com.alrebex.ow.mvp.model.entity.DiscoveryItem;
import com.alrebex.ow.rest.Chain;
import com.alrebex.ow.rest.Interceptor;
import com.alrebex.rcommonlib.utils.AppUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Drops the offers whose app is already installed on the device. */
public final class DiscoveryFilterInterceptor implements Interceptor {
    private final Context context;

    public DiscoveryFilterInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public void intercept(Chain chain) {
        List<DiscoveryItem> result = ((DiscoveryInterceptorChain) chain).getResult();
        // Names are gathered in list order so one AppUtil call checks them all.
        List<String> packageNames = new ArrayList<>();
        for (DiscoveryItem item : result) {
            packageNames.add(item.getPackageName());
        }
        List<String> unInstalled = AppUtil.getUnInstalled(context, packageNames);
        Iterator<DiscoveryItem> iterator = result.iterator();
        while (iterator.hasNext()) {
            // Offers that share a package are kept or removed together; removal goes through the
            // iterator so the shared list can shrink while it is walked.
            if (!unInstalled.contains(iterator.next().getPackageName())) {
                iterator.remove();
            }
        }
        chain.proceed();
    }
}
