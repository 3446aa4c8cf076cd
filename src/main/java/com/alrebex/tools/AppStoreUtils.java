/*
 * Starts ACTION_VIEW intents for offer links, reporting browser launches to an optional listener
 * and steering market links to the Play Store app first, then to any handler.
 */
package com.alrebex.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens offer links in a browser or the Play Store. */
public final class AppStoreUtils {
    private static final String PLAY_PACKAGE = "com.android.vending";

    private AppStoreUtils() {}

    public interface BrowserOpneListener {
        void onStart();

        void onSucceed();

        void onFailed(String msg);
    }

    public static void openBrowserUrl(Context context, String url, BrowserOpneListener listener) {
        if (listener != null) listener.onStart();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a non-activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (listener != null) listener.onSucceed();
        } catch (Exception e) {
            // Any failure, such as no app handling the URL, reaches onFailed; an exception without
            // a message is passed as the text null.
            if (listener != null) listener.onFailed(String.valueOf(e.getMessage()));
        }
    }

    /** Opens the market URL in the Play Store app, or anything that takes it. */
    public static void gotoGooglePlay(Context context, String marketUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(PLAY_PACKAGE);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Clearing the package lets any app that handles the URL open it; a second failure is
            // swallowed.
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isGooglePlayUrl(String url) {
        // Case-sensitive prefix checks, here and in isMarketUrl; null or empty URLs give false.
        return !TextUtils.isEmpty(url) && (url.startsWith("https://play.google.com/") || url.startsWith("http://play.google.com/"));
    }

    public static boolean isMarketUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("market://");
    }
}
