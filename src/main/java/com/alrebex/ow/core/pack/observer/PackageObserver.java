/*
 * Turns package-added broadcasts into callbacks. addListener registers one listener per package
 * name together with an end time, and onReceive takes the package name from the intent's data URI
 * and notifies the matching listeners. A listener fires only while its end time, compared in
 * milliseconds with System.currentTimeMillis(), is not yet past. Expired entries stay in the map
 * until addListener replaces them.
 */
package com.alrebex.ow.core.pack.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alrebex.ow.core.bean.PackageBean;
import com.alrebex.ow.core.pack.listener.PackageAddedListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class PackageObserver extends BroadcastReceiver {

    private final Map<PackageBean, PackageAddedListener> listeners = new LinkedHashMap();

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // The action is compared case-sensitively (ignoreCase false). A null intent or any other
        // action is ignored.
        if (intent != null && StringsKt.equals(intent.getAction(), "android.intent.action.PACKAGE_ADDED", false)) {
            Uri data = intent.getData();
            // For a URI such as package:com.example.app, the scheme-specific part is the bare
            // package name.
            String packageName = data != null ? data.getSchemeSpecificPart() : null;
            if (packageName != null) {
                notifyPackageAdded(packageName);
            }
        }
    }

    private final void notifyPackageAdded(String packageName) {
        for (PackageBean packageBean : this.listeners.keySet()) {
            if (Intrinsics.areEqual(packageBean.getPackageName(), packageName) && packageBean.getObserveEndTime() >= System.currentTimeMillis()) {
                PackageAddedListener packageAddedListener = this.listeners.get(packageBean);
                Intrinsics.checkNotNull(packageAddedListener);
                packageAddedListener.onPackageAdded(packageName);
            }
        }
    }

    public final void addListener(String packageName, long observeEndTime, PackageAddedListener listener) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(listener, "onPackageAddedListener");
        // Removing every existing entry for the name first keeps at most one listener per package.
        // A second call therefore replaces both the earlier listener and its end time.
        Iterator<Map.Entry<PackageBean, PackageAddedListener>> iterator = this.listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            if (Intrinsics.areEqual(iterator.next().getKey().getPackageName(), packageName)) {
                iterator.remove();
            }
        }
        this.listeners.put(new PackageBean(packageName, observeEndTime), listener);
    }
}
