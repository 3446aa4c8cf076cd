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
    * The page calls this on a WebView background thread, not the UI thread, so view changes are
    * posted with runOnUiThread. Unknown commands do nothing, and every call returns "ok".
    */
   @JavascriptInterface
   public String do_event(String str) {
      ActivityState activityStateverifyState = this.loader.activityState;
      // Throws NullPointerException here if the loader has no activity state.
      activityStateverifyState.getClass();
      // The bar is escaped because split takes a regular expression. An empty string still yields
      // one element, so index 0 always exists.
      String[] strArrSplit = str.split("\\|");
      String str2 = "";
      String str3 = strArrSplit[0];
      str3.getClass();
      switch (str3) {
         case "show_play":
            activityStateverifyState.activity.runOnUiThread(new ViewVisibilityTask(activityStateverifyState, 0));
            break;
         case "show_rate":
            Activity activity = activityStateverifyState.activity;
            // Tries the store app first. If no activity handles the market scheme, the catch opens
            // the web store page instead.
            Uri uri = Uri.parse("market://details?id=" + activity.getApplication().getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(1208483840);
            try {
               activity.startActivity(intent);
               break;
            } catch (ActivityNotFoundException unused) {
               activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplication().getPackageName())));
               break;
            }
         case "go_back":
            activityStateverifyState.activity.runOnUiThread(new BackPressTask(activityStateverifyState, 1));
            break;
         case "show_privacy":
            Activity activity2 = activityStateverifyState.activity;
            Intent intent2 = new Intent(activity2, Surf.class);
            intent2.putExtra("url", "https://" + activity2.getString(R.string.domain_name) + "/privacy");
            activity2.startActivity(intent2);
            break;
         case "exit_game":
            activityStateverifyState.activity.runOnUiThread(new BackPressTask(activityStateverifyState, 0));
            break;
         case "show_more":
            Activity activity3 = activityStateverifyState.activity;
            try {
               activity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity3.getApplication().getPackageName())));
               break;
            } catch (Exception unused2) {
               break;
            }
         case "hide_splash":
            Dialog dialog = activityStateverifyState.dialog;
            // Only a dialog that is still showing is dismissed, then the offers screen is started.
            if (dialog != null && dialog.isShowing()) {
               dialog.dismiss();
            }
            activityStateverifyState.activity.startActivity(new Intent(activityStateverifyState.activity, (Class<?>) Offers.class));
            break;
         case "show_interstitial":
            Activity activity4 = activityStateverifyState.activity;
            // Both ad SDKs want the main thread.
            activity4.runOnUiThread(() -> {
            InterstitialAd interstitialAd = Home.facebookInterstitial;
            // Facebook takes priority. A loaded, valid ad is shown; otherwise a load is started
            // for a later call. AdMob is used only when there is no Facebook interstitial.
            if (interstitialAd != null) {
               if (interstitialAd.isAdLoaded() && !Home.facebookInterstitial.isAdInvalidated()) {
                  Home.facebookInterstitial.show();
               } else {
                  Home.facebookInterstitial.loadAd(Home.interstitialLoadConfig);
               }
            } else {
               com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd2 = Home.adMobInterstitial;
               if (interstitialAd2 != null) {
                  interstitialAd2.show(activity4);
               }
            }
            });
            break;
         case "show_share":
            Intent intent3 = new Intent("android.intent.action.SEND");
            intent3.setType("text/plain");
            intent3.addFlags(524288);
            Activity activity5 = activityStateverifyState.activity;
            String string = activity5.getResources().getString(R.string.app_name);
            StringBuilder sb = new StringBuilder();
            sb.append(str2);
            sb.append(string);
            sb.append("\n");
            sb.append(str2);
            sb.append("https://play.google.com/store/apps/details?id=" + activity5.getApplication().getPackageName());
            // The shared text is the app name, a newline, then the store link.
            intent3.putExtra("android.intent.extra.TEXT", sb.toString());
            activity5.startActivity(Intent.createChooser(intent3, "Share..."));
            break;
         case "show_toast":
            // Needs an argument after the first bar; without one nothing is shown.
            // Toast needs a Looper thread: shown from the UI thread.
            if (strArrSplit.length > 1) {
               activityStateverifyState.activity.runOnUiThread(() -> Toast.makeText(activityStateverifyState.activity, strArrSplit[1], 0).show());
            }
            break;
         case "show_home":
            activityStateverifyState.activity.runOnUiThread(new ViewVisibilityTask(activityStateverifyState, 1));
            break;
      }
      return "ok";
   }
}
