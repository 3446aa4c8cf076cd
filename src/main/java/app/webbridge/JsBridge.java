/*
 * Takes commands from page JavaScript and turns each into an Android action on the activity held
 * in the loader's ActivityState: toggling overlay views, pressing back, opening the store,
 * privacy, share or offers screens, and showing interstitial ads or toasts. View, toast and ad
 * work is posted with runOnUiThread, while intents are started straight from the calling thread.
 * The state is read from the loader on every call, so it has to be set before the page sends its
 * first event.
 */
package app.webbridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;

import games.puzzlepanda.play.Home;
import games.puzzlepanda.play.Offers;
import games.puzzlepanda.play.R;
import games.puzzlepanda.play.game.GameLoader;
import games.puzzlepanda.play.helper.Surf;

/**
 * JavaScript bridge: the page calls do_event with "command" or "command|argument".
 */
public final class JsBridge {
   public final GameLoader loader;

   public JsBridge(GameLoader gameLoader) {
      this.loader = gameLoader;
   }

   /**
    * WebView runs this method on one of its own background threads, not the main thread, which is
    * why view, toast and ad work goes through runOnUiThread.
    */
   @JavascriptInterface
   public String do_event(String event) {
      ActivityState activityState = this.loader.activityState;
      // Throws a NullPointerException when the loader holds no state yet, before any command is
      // parsed.
      activityState.getClass();
      // The bar is a regex metacharacter, so it is escaped; "show_toast|Hi|x" gives [show_toast,
      // Hi, x], and only the second part is ever read. A null event throws here.
      String[] parts = event.split("\\|");
      String command = parts[0];
      Activity activity = activityState.activity;
      // An unknown command matches no case and falls through to the plain reply.
      switch (command) {
         case "show_play":
            // Mode 0 hides the overlay views; show_home below posts mode 1 to bring them back.
            activity.runOnUiThread(new ViewVisibilityTask(activityState, 0));
            break;
         case "show_rate":
            // The store app's market link is tried first; when no activity can handle it, the
            // catch opens the same listing as a web page.
            Uri uri = Uri.parse("market://details?id=" + activity.getApplication().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
               activity.startActivity(intent);
               break;
            } catch (ActivityNotFoundException unused) {
               activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplication().getPackageName())));
               break;
            }
         case "go_back":
            // go_back and exit_game post the same task with different modes, and both end in
            // onBackPressed.
            activity.runOnUiThread(new BackPressTask(activityState, 1));
            break;
         case "show_privacy":
            Intent privacyIntent = new Intent(activity, Surf.class);
            privacyIntent.putExtra("url", "https://" + activity.getString(R.string.domain_name) + "/privacy");
            activity.startActivity(privacyIntent);
            break;
         case "exit_game":
            activity.runOnUiThread(new BackPressTask(activityState, 0));
            break;
         case "show_more":
            try {
               // A failure to start the store page is swallowed, so the page still gets its reply.
               activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplication().getPackageName())));
               break;
            } catch (Exception unused2) {
               break;
            }
         case "hide_splash":
            Dialog dialog = activityState.dialog;
            // The splash dialog may be absent or already closed, so it is dismissed only when
            // present and showing; Offers opens in either case.
            if (dialog != null && dialog.isShowing()) {
               dialog.dismiss();
            }
            activity.startActivity(new Intent(activity, Offers.class));
            break;
         case "show_interstitial":
            // Both ad SDKs want the main thread.
            activity.runOnUiThread(() -> {
            // Facebook comes first: when its interstitial exists, it is shown if loaded and still
            // valid, and otherwise reloaded with Home's config for a later call. AdMob is tried
            // only when no Facebook ad object exists, and nothing happens when neither exists.
            InterstitialAd interstitialAd = Home.facebookInterstitial;
            if (interstitialAd != null) {
               if (interstitialAd.isAdLoaded() && !Home.facebookInterstitial.isAdInvalidated()) {
                  Home.facebookInterstitial.show();
               } else {
                  Home.facebookInterstitial.loadAd(Home.interstitialLoadConfig);
               }
            } else {
               com.google.android.gms.ads.interstitial.InterstitialAd adMobAd = Home.adMobInterstitial;
               if (adMobAd != null) {
                  adMobAd.show(activity);
               }
            }
            });
            break;
         case "show_share":
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            String appName = activity.getResources().getString(R.string.app_name);
            StringBuilder sb = new StringBuilder();
            // The shared text is the app name on one line and the store link on the next.
            sb.append(appName);
            sb.append("\n");
            sb.append("https://play.google.com/store/apps/details?id=" + activity.getApplication().getPackageName());
            shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            activity.startActivity(Intent.createChooser(shareIntent, "Share..."));
            break;
         case "show_toast":
            // Needs an argument after the first bar; without one nothing is shown.
            // Toast needs a Looper thread: shown from the UI thread.
            if (parts.length > 1) {
               activity.runOnUiThread(() -> Toast.makeText(activity, parts[1], Toast.LENGTH_SHORT).show());
            }
            break;
         case "show_home":
            activity.runOnUiThread(new ViewVisibilityTask(activityState, 1));
            break;
      }
      // Every command, known or not, gets the same reply, and the reply does not wait for any
      // posted UI task.
      return "ok";
   }
}
