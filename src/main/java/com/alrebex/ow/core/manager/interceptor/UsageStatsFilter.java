/*
 * Narrows the chain's shared package list by dropping every name that appears in usage events from
 * the last ten minutes. Filtering runs only when all of these hold: the list is non-empty, the
 * device is on API 29 (Android 10) or later, usage access is granted and the service is non-null.
 * Otherwise the list is left as it is. On every path chain.proceed() is called exactly once.
 */
package com.alrebex.ow.core.manager.interceptor;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.os.Build;

import com.alrebex.RContext;
import com.alrebex.ow.rest.Chain;
import com.alrebex.ow.rest.Interceptor;
import com.alrebex.ow.utils.UsageStatsPermissionChecker;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UsageStatsFilter implements Interceptor{

    @Override
    public void intercept(Chain chain) {
        Intrinsics.checkNotNullParameter(chain, "chain");

        FilterChain filterChain = (FilterChain) chain;
        List<String> packageNames = filterChain.getFilterResult();
        UsageStatsManager usageStatsManager = getUsageStatsManager();
        long systemTime = System.currentTimeMillis();

        if (!packageNames.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (UsageStatsPermissionChecker.INSTANCE.hasPermission(RContext.getInstance().getContext()) && usageStatsManager != null) {
                final ArrayList<String> hasLaunchPackageName = new ArrayList<>();

                // 十分钟内有启动过的包名
                UsageEvents usageEvents = usageStatsManager.queryEvents(systemTime - 10 * 60 * 1000, systemTime);
                // One Event object is reused, and getNextEvent overwrites its fields on each pass.
                final UsageEvents.Event usageEvent = new UsageEvents.Event();

                while (usageEvents.hasNextEvent()) {
                    usageEvents.getNextEvent(usageEvent);
                    // hasLaunchPackageName caches names of events that matched no tracked package,
                    // so later events for the same app skip the scan below.
                    if (hasLaunchPackageName.contains(usageEvent.getPackageName())) {
                        continue;
                    }
                    // filterPackageNames and packageNames are the same list, so removals shrink
                    // what later events scan. A tracked app that was already removed then falls
                    // into the cache on its next event.
                    List<String> filterPackageNames = filterChain.getFilterResult();
                    ArrayList<String> hasLaunchPackageNames = new ArrayList<>();

                    for (String element : packageNames) {
                        if (Intrinsics.areEqual(element, usageEvent.getPackageName())) {
                            hasLaunchPackageNames.add(element);
                        }
                    }
                    if (hasLaunchPackageNames.isEmpty()) {
                        String packageName = usageEvent.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(packageName, "usageEvent.packageName");
                        hasLaunchPackageName.add(packageName);
                    }

                    // 移除近期有使用记录的包名
                    filterPackageNames.removeAll(hasLaunchPackageNames);
                }

                chain.proceed();
                return;
            }
        }
        chain.proceed();
    }

    private UsageStatsManager getUsageStatsManager() {
        // "usagestats" is the value of Context.USAGE_STATS_SERVICE. A null service yields a null
        // manager, which skips the filtering branch.
        Object systemService = RContext.getInstance().getContext().getSystemService("usagestats");
        return systemService != null ? (UsageStatsManager) systemService : null;
    }
}
