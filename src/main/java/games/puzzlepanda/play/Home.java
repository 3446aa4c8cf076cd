/*
 * The main activity: it sets up a fullscreen window, loads the game into a GameLoader from a local
 * asset server, and wires the navigation buttons. It also starts ad SDKs, Adjust tracking and
 * timed tasks. Its static fields carry state that other classes read, such as redeemEnabled (used
 * by Gift), prefs, currency and the interstitial objects. Delayed work runs as HomeTask instances
 * chosen by an index: 0 after a back press, 1 on the configured interval, 2 for apf, and 3 two
 * seconds after creation. The pause, resume, save and restore callbacks forward to gameView.
 * onDestroy tears down the view, the asset server and the Facebook interstitial.
 */
package games.puzzlepanda.play;

import ads.AdLoadedCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.remote.ConfigStore;
import app.remote.ServerConfig;
import app.remote.ViewClickListener;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import app.ui.FullscreenActivity;
import app.ui.PreferenceStore;

import app.dialogs.DialogUtils;

import games.puzzlepanda.play.game.GameLoader;

import java.io.IOException;
import java.util.HashMap;

import lifecycle.ActivityLifecycleTracker;

import app.webbridge.ActivityState;
import app.webbridge.AssetFile;
import app.webbridge.LocalFileServer;

import app.tasks.DelayedTask;

import app.listeners.AdInitListener;
import app.listeners.HomeCallback;
import app.listeners.HomeNavListener;
import app.listeners.HomeResultListener;
import app.listeners.HomeTask;
import app.listeners.InterstitialListener;

public class Home extends FullscreenActivity {
  /**
   * Static so it outlives one Home instance; it is set only after a LocalFileServer was built, and
   * onDestroy clears it.
   */
  public static boolean assetServerRunning;
  public static InterstitialAd facebookInterstitial;
  /**
   * Derived from the server "redeem" parameter in onCreate; Gift finishes at once when this is
   * false.
   */
  public static boolean redeemEnabled;
  public static String bannerSlot;
  public static String currencyCode;
  public static String currencyName;
  public static InterstitialAd.InterstitialLoadAdConfig interstitialLoadConfig;
  public static com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
  public static SharedPreferences prefs;
  public static boolean sdkReady;
  public Toast backToast;
  public Handler mainHandler;
  public GameLoader gameView;
  public LocalFileServer assetServer;
  public ActivityResultLauncher contractLauncher;
  public boolean backPressedOnce;
  public TextView balanceView;
  public boolean apfEnabled;
  public boolean interstitialPending;
  public String interstitialSlot;
  public Handler apfHandler;
  public HomeTask apfRunnable;
  public Dialog loadingDialog;
  public ActivityState viewState;
  public LinearLayout adSlotBottom;
  public LinearLayout adSlotTop;
  public View redeemButton;
  public View rewardButton;
  public View profileButton;
  public View privacyButton;
  public View termsButton;
  /**
   * Set to 1 just before an AdMob load starts; loadAdMobInterstitial returns early while it is 1.
   */
  public int interstitialState;
  public boolean loadingAd;
  /**
   * Base delay for the apf task, which is posted 2000 ms later than this value.
   */
  public int apfDelay;
  public HomeTask intervalRunnable;
  public Handler intervalHandler;
  /**
   * Replaced by the server "interval" parameter converted from seconds; it keeps 10000 when that
   * parameter is absent or invalid.
   */
  public int intervalMillis;

  /**
   * Both delays default to 10 seconds.
   */
  public Home() {
    this.apfDelay = 10000;
    this.intervalMillis = 10000;
  }

  /**
   * Records the view in viewState, then scales it from 85% to full size around its centre over 150
   * ms; fillAfter keeps the final state.
   */
  public final void animateClick(View v) {
    this.viewState.animatedView = v;

    ScaleAnimation anim =
        new ScaleAnimation(0.85f, 1.0f, 0.85f, 1.0f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    anim.setDuration(150);
    anim.setFillAfter(true);
    v.startAnimation(anim);
  }

  /**
   * Reads the "fbook" unit ids; with no interstitial id it returns without loading, and any
   * exception is swallowed, so a failure shows no error.
   */
  public final void loadInterstitial() {
    try {
      HashMap<String, String> params = ConfigStore.extractValues(
          "fbook", new String[]{"unit_id_i", "unit_id_r", "unit_id_b"});
      String id = params.get("unit_id_i");
      if (id == null || id.isEmpty()) {
        return;
      }
      facebookInterstitial = new InterstitialAd(this, id);
      interstitialLoadConfig =
          facebookInterstitial.buildLoadAdConfig()
              .withAdListener(new InterstitialListener(this)).build();
      facebookInterstitial.loadAd(interstitialLoadConfig);
    } catch (Exception ignored) {
    }
  }

  /**
   * Starts at most one AdMob load: it skips when a load is marked in flight, an ad is already
   * held, or no slot came from config.
   */
  public final void loadAdMobInterstitial() {
    if (interstitialState == 1
        || adMobInterstitial != null
        || interstitialSlot == null) {
      return;
    }
    interstitialState = 1;
    AdRequest request = new AdRequest.Builder().build();
    com.google.android.gms.ads.interstitial
        .InterstitialAd.load(
            getApplicationContext(), interstitialSlot, request,
            new AdLoadedCallback(this, 2));
  }

  // Delivers the files picked for the game's web file chooser.
  @Override
  public final void onActivityResult(
      int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    GameLoader view = gameView;
    // Results for any other request code are ignored.
    if (requestCode != view.fileChooserRequestCode) {
      return;
    }
    // With RESULT_OK but no data, neither callback is answered or cleared; any other code answers
    // with null.
    if (resultCode == RESULT_OK) {
      if (data != null) {
        // The single-value callback gets the one returned Uri and is cleared, so a later result
        // cannot answer it twice.
        ValueCallback valueCallback = view.uploadMessage;
        if (valueCallback != null) {
          valueCallback.onReceiveValue(data.getData());
          view.uploadMessage = null;
        } else if (view.filePathCallback != null) {
          Uri[] selectedFiles = null;
          try {
            // A single data string takes priority; a multiple selection arrives as ClipData with
            // one Uri per item.
            if (data.getDataString() != null) {
              selectedFiles =
                  new Uri[]{Uri.parse(data.getDataString())};
            } else if (data.getClipData() != null) {
              int count = data.getClipData().getItemCount();
              selectedFiles = new Uri[count];
              for (int i = 0; i < count; ++i) {
                try {
                  selectedFiles[i] =
                      data.getClipData().getItemAt(i).getUri();
                } catch (Exception fileError) {
                  // An item that throws ends the loop, so that slot and every later slot stay
                  // null.
                  break;
                }
              }
            }
          } catch (Exception ignored) {
          }
          // If there was neither a data string nor clip data, or parsing threw, null is delivered.
          view.filePathCallback.onReceiveValue(selectedFiles);
          view.filePathCallback = null;
        }
      }
    } else if (view.uploadMessage != null) {
      view.uploadMessage.onReceiveValue(null);
      view.uploadMessage = null;
    } else if (view.filePathCallback != null) {
      view.filePathCallback.onReceiveValue(null);
      view.filePathCallback = null;
    }
  }

  @Override
  public final void onBackPressed() {
    // A second press while the flag is set falls through to the default back behaviour; the first
    // press only shows the reused toast and posts HomeTask 0 after 2000 ms.
    if (backPressedOnce) {
      super.onBackPressed();
      return;
    }
    backPressedOnce = true;
    if (backToast == null) {
      backToast = Toast.makeText(this,
          getString(R.string.double_back), Toast.LENGTH_SHORT);
    }
    backToast.show();
    new Handler().postDelayed(new HomeTask(this, 0), 2000);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = this.getWindow();
    // Hides the status bar and makes both system bars translucent; on API 28 and above the layout
    // also extends into the short-edge display cutout, with sticky immersive mode hiding
    // navigation.
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      window.getAttributes().layoutInDisplayCutoutMode =
          WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      window.getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    setContentView(R.layout.home);
    loadingDialog =
        DialogUtils.createLoadingDialog(this);
    // The dialog is shown before any setup and later handed to ActivityState, which shares it with
    // the game view.
    loadingDialog.show();
    Home.prefs = PreferenceManager.getDefaultSharedPreferences(
        getApplicationContext());
    // Read before the apf block below, which runs only when this flag is true; it defaults to
    // false.
    apfEnabled = Home.prefs.getBoolean("apf", false);
    Home.currencyCode =
        Home.prefs.getString("currency", "Coin");
    // Registered in onCreate so the launcher is ready before the activity starts.
    contractLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), new HomeResultListener(this));
    balanceView = findViewById(R.id.home_balView);
    privacyButton = findViewById(R.id.home_go_privacy);
    privacyButton.setOnClickListener(
        new HomeNavListener(this, 0));
    termsButton = findViewById(R.id.home_go_terms);
    termsButton.setOnClickListener(
        new HomeNavListener(this, 1));
    if (apfEnabled) {
      apfHandler = new Handler();
      apfRunnable = new HomeTask(this, 2);
      // The apf task waits apfDelay plus 2000 ms, 12000 ms with the default.
      apfHandler.postDelayed(apfRunnable, apfDelay + 2000);
    }
    profileButton = findViewById(R.id.home_go_profile);
    profileButton.setOnClickListener(
        new HomeNavListener(this, 2));
    redeemButton = findViewById(R.id.home_go_redeem);
    // An absent parameter or any value other than "0" enables redeem; "0" hides the button and
    // makes Gift finish.
    String redeem = ServerConfig.findParam("redeem");
    Home.redeemEnabled =
        redeem == null || !redeem.equals("0");
    if (Home.redeemEnabled) {
      redeemButton.setOnClickListener(
          new HomeNavListener(this, 3));
    } else {
      redeemButton.setVisibility(View.GONE);
    }
    HomeCallback homeCallback = new HomeCallback(this, 0);
    // The access check wraps HomeCallback 0 in a ViewClickListener.
    ServerConfig.checkAccess(this,
        new ViewClickListener(this, homeCallback));
    rewardButton = findViewById(R.id.home_go_reward);
    rewardButton.setOnClickListener(
        new HomeNavListener(this, 4));
    // Starts the local server that serves the bundled game assets.
    if (!Home.assetServerRunning) {
      // The flag is raised only after the server object was built, so a failed attempt is retried
      // by the next onCreate.
      boolean ok = false;
      try {
        AssetFile assetRoot =
            new AssetFile();
        assetRoot.assets = getAssets();
        assetServer = new LocalFileServer(assetRoot);
        ok = true;
      } catch (Exception ignored) {
      }
      if (ok) {
        Home.assetServerRunning = true;
      }
    }
    adSlotTop = findViewById(R.id.home_adSlot_1);
    adSlotBottom = findViewById(R.id.home_adSlot_2);
    // These views are passed to ActivityState together with the loading dialog.
    View[] viewSet = new View[]{
        redeemButton, balanceView, profileButton, rewardButton,
        privacyButton, termsButton,
        findViewById(R.id.home_guide_amtholder),
        adSlotTop, adSlotBottom};
    try {
      // Nothing here runs unless app_id is present. Slot values that are empty or the text "null"
      // count as absent, and any exception skips MobileAds initialisation without notice.
      HashMap<String, String> ids =
          ConfigStore.extractValues("admob", new String[]{
              "app_id", "interstitial_slot", "banner_slot"});
      String appId = ids.get("app_id");
      if (appId != null) {
        PackageManager pm = getPackageManager();
        ApplicationInfo info =
            pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        // Puts the configured app id under the AdMob application id key in the ApplicationInfo
        // metadata fetched here, before MobileAds.initialize runs.
        info.metaData.putString(
            "com.google.android.gms.ads.APPLICATION_ID", appId);
        String slot = ids.get("interstitial_slot");
        if (slot != null && !slot.isEmpty() && !slot.equals("null")) {
          interstitialSlot = slot;
        }
        String banner = ids.get("banner_slot");
        if (banner != null && !banner.isEmpty() && !banner.equals("null")) {
          Home.bannerSlot = banner;
        }
        MobileAds.initialize(getApplicationContext(),
            new AdInitListener(this));
      }
    } catch (Exception ignored) {
    }
    gameView = findViewById(R.id.home_gameLoader);
    gameView.setMixedContentAllowed(false);
    viewState = new ActivityState(this, viewSet, loadingDialog);
    gameView.setManager(viewState);
    // The page is loaded only on a fresh start; after recreation, onRestoreInstanceState restores
    // gameView from the saved bundle instead.
    if (savedInstanceState == null) {
      gameView.loadUrl("http://localhost:8082/index.html");
    }
    // If Audience Network is already initialised, the interstitial loads now. Otherwise
    // initialisation starts with HomeResultListener as its listener, and the SDK debugger is
    // turned on first when the "debug" preference is "1".
    if (AudienceNetworkAds.isInitialized(getApplicationContext())) {
      loadInterstitial();
    } else {
      String debug = PreferenceStore.get("debug");
      if (debug != null && debug.equals("1")) {
        AdSettings.turnOnSDKDebugger(this);
      }
      AudienceNetworkAds.buildInitSettings(getApplicationContext())
          .withInitListener(new HomeResultListener(this)).initialize();
    }
    new Handler().postDelayed(new HomeTask(this, 3), 2000);
    String adjustKey = prefs.getString("d_key", null);
    // PreferenceStore.enabled acts as a one-shot switch: it is cleared before Adjust starts, so
    // later Home instances skip this block. Adjust needs a stored d_key, runs in the production
    // environment with logging suppressed, and registers a lifecycle tracker.
    if (adjustKey != null && PreferenceStore.enabled) {
      PreferenceStore.enabled = false;
      Context context = getApplicationContext();
      String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
      AdjustConfig config = new AdjustConfig(context, adjustKey, environment);
      config.setLogLevel(LogLevel.SUPRESS);
      Adjust.onCreate(config);
      Adjust.setEnabled(true);
      getApplication()
          .registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this, 2));
    }
    String intervalStr = ServerConfig.findParam("interval");
    intervalHandler = new Handler();
    // For "30", intervalMillis becomes 30000 and HomeTask 1 is posted once after that delay; "0",
    // an absent value or a non-numeric value posts nothing. intervalHandler is still created in
    // every case.
    if (intervalStr != null && !intervalStr.equals("0")) {
      try {
        intervalMillis = Integer.parseInt(intervalStr) * 1000;
        intervalRunnable = new HomeTask(this, 1);
        intervalHandler.postDelayed(intervalRunnable, intervalMillis);
      } catch (Exception ignored) {
      }
    }
    mainHandler = new Handler();
    // DelayedTask 14 runs 100 ms after setup finishes.
    mainHandler.postDelayed(new DelayedTask(this, 14), 100);
  }

  @Override
  public final void onDestroy() {
    // Dismissing a dialog that is still showing keeps the finishing activity from leaking its
    // window.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    // gameView is detached from its parent and emptied before destroy(); errors in either step are
    // swallowed so teardown continues.
    Object parent = gameView.getParent();
    try {
      ((ViewGroup) parent).removeView(gameView);
    } catch (Exception ignored) {
    }
    try {
      gameView.removeAllViews();
    } catch (Exception ignored) {
    }
    gameView.destroy();
    if (Home.assetServerRunning && assetServer != null) {
      try {
        // Closes the listening socket, then blocks until the server thread ends.
        assetServer.serverSocket.close();
        assetServer.serverThread.join();
      } catch (IOException | InterruptedException ignored) {
      }
    }
    // Cleared whether or not the server was stopped, so the next Home builds a new server.
    Home.assetServerRunning = false;
    if (Home.facebookInterstitial != null) {
      Home.facebookInterstitial.destroy();
      Home.facebookInterstitial = null;
    }
    super.onDestroy();
  }

  @Override
  public final void onPause() {
    // Forwards the pause to the game view before the activity pauses.
    gameView.onPause();
    super.onPause();
  }

  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    gameView.restoreState(savedInstanceState);
  }

  @Override
  public final void onResume() {
    gameView.onResume();
    super.onResume();
  }

  /**
   * Saves the game view's state into the same bundle that onRestoreInstanceState later passes to
   * restoreState.
   */
  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    gameView.saveState(outState);
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Cancels the double-back toast so it does not stay on screen after the activity stops.
    if (backToast != null) {
      backToast.cancel();
    }
  }
}
