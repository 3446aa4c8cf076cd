/*
 * Collects the package name of each task given at construction and asks AppUtil which of them are
 * not installed. It appends those names to the chain's shared result list, then proceeds. The
 * chain must be a FilterChain, or the cast throws ClassCastException.
 */
package com.alrebex.ow.core.manager.interceptor;

import com.alrebex.RContext;
import com.alrebex.ow.core.bean.UnActionTask;
import com.alrebex.ow.rest.Chain;
import com.alrebex.ow.rest.Interceptor;
import com.alrebex.rcommonlib.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UnInstalledFilter implements Interceptor {

    private final List<UnActionTask> tasks;

    public UnInstalledFilter(List<UnActionTask> originalData) {
        Intrinsics.checkNotNullParameter(originalData, "originalData");
        this.tasks = originalData;
    }

    @Override
    public void intercept(Chain chain) {
        Intrinsics.checkNotNullParameter(chain, "chain");

        ArrayList<String> packageNames = new ArrayList<>();
        for (UnActionTask task : this.tasks) {
            packageNames.add(task.getPackageName());
        }
        List<String> unInstalledPackageNames =
                AppUtil.getUnInstalled(RContext.getInstance().getContext(), packageNames);

        List<String> filterResult = ((FilterChain) chain).getFilterResult();
        Intrinsics.checkNotNullExpressionValue(unInstalledPackageNames, "unInstallPackageNames");
        // Appends rather than replaces, so names that earlier interceptors put in the list are
        // kept.
        filterResult.addAll(unInstalledPackageNames);
        chain.proceed();
    }
}
