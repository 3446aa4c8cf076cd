/*
 * Told the name of each package as it is added.
 */
package com.alrebex.ow.core.pack.listener;

public interface PackageAddedListener {
    void onPackageAdded(String packageName);
}
