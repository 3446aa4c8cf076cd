package com.alrebex.ow.core.manager.interceptor;

import com.alrebex.RContext;
import com.alrebex.ow.core.bean.UnActionTask;
import com.alrebex.ow.rest.Chain;
import com.alrebex.ow.rest.Interceptor;
import com.alrebex.rcommonlib.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import y6.e_2;

public final class UnInstalledFilter implements Interceptor {

    private final List<UnActionTask> tasks;

    public UnInstalledFilter(List<UnActionTask> originalData) {
        e_2.o(originalData, "originalData");
        this.tasks = originalData;
    }

    /**
     * Adds the package names of this filter's tasks that AppUtil reports as not installed. It
     * appends to the shared result and does not replace it, so earlier entries remain.
     */
    @Override
    public void intercept(Chain chain) {
        e_2.o(chain, "chain");

        ArrayList<String> packageNames = new ArrayList<>();
        for (UnActionTask task : this.tasks) {
            packageNames.add(task.getPackageName());
        }
        List<String> unInstalledPackageNames =
                AppUtil.getUnInstalled(RContext.getInstance().getContext(), packageNames);

        // Only works inside a FilterChain; any other Chain fails this cast.
        List<String> filterResult = ((FilterChain) chain).getFilterResult();
        e_2.n(unInstalledPackageNames, "unInstallPackageNames");
        filterResult.addAll(unInstalledPackageNames);
        chain.proceed();
    }
}
