/*
 * Removes repeated offers for a package from the shared list in place, keeping the earliest of
 * each, then continues the chain.
 */
package com.alrebex.ow.mvp.model.impl.interceptor.discovery;

import android.content.Context;

import com.alrebex.ow.mvp.model.entity.DiscoveryItem;
import com.alrebex.ow.rest.Chain;
import com.alrebex.ow.rest.Interceptor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Last step: keeps one offer per app, the first (highest total reward, as the list is sorted). */
public final class DiscoveryResultInterceptor implements Interceptor {
    private final Context context;

    public DiscoveryResultInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public void intercept(Chain chain) {
        List<DiscoveryItem> result = ((DiscoveryInterceptorChain) chain).getResult();
        Set<String> seen = new HashSet<>();
        Iterator<DiscoveryItem> iterator = result.iterator();
        while (iterator.hasNext()) {
            // HashSet.add returns false for a name already seen. String.valueOf turns a null
            // package into "null", so offers without a package also collapse to one.
            if (!seen.add(String.valueOf(iterator.next().getPackageName()))) {
                iterator.remove();
            }
        }
        chain.proceed();
    }
}
