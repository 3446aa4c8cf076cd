/*
 * Wraps PackageManager lookups for the host app's label and icon and for whether other packages
 * are installed.
 */
package com.alrebex.rcommonlib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** Facts about the host app and installed packages. */
public final class AppUtil {
    private AppUtil() {}

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // An absent label gives an empty string, never null.
        return label == null ? "" : label.toString();
    }

    public static Drawable getAppIcon(Context context) {
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    /** A copy, so the caller may iterate while the source list changes. */
    public static <T> List<T> getSnapshot(List<T> list) {
        // A null list yields a new empty list, so callers need no null check.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details; NameNotFoundException is the only failure read as
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The packages of the list that are not installed. */
    public static List<String> getUnInstalled(Context context, List<String> packageNames) {
        List<String> result = new ArrayList<>();
        // Keeps input order and repeats, with one lookup per entry.
        for (String p : packageNames) {
            if (!isInstalled(context, p)) result.add(p);
        }
        return result;
    }
}
