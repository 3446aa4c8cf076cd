/*
 * Static helpers for the device id, pixel conversions and the host app's icon and name, the last
 * two delegated to AppUtil.
 */
package com.alrebex.rcommonlib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

/** Device facts and unit conversions. */
public final class DeviceUtil {
    private DeviceUtil() {}

    /**
     * The advertising id. Play services are not part of this build, so the device's ANDROID_ID
     * stands in; empty when there is none.
     */
    public static String getGaid(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to nearest: 3dp at density 2.75 is
        // 8.25 and gives 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also carries the user's font scale: 14sp at 3.0 gives 42.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return sp2px(context, (float) sp);
    }

    public static Drawable getAppIcon(Context context) {
        return AppUtil.getAppIcon(context);
    }

    public static String getAppName(Context context) {
        return AppUtil.getAppName(context);
    }
}
