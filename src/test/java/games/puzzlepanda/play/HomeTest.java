/*
 * Drives Home, the activity that hosts the game WebView, under Robolectric. open builds it offline
 * with a 30-second refresh interval, and close ends its lifecycle and clears the static ad slots
 * and ServerConfig.params for the next test. Most tests reach Home through the JsBridge registered
 * on gameView under GameLoader.BRIDGE_NAME, sending command strings to do_event, or through
 * HomeCallback, HomeResultListener and AdInitListener, called by hand in place of real replies.
 * Started activities are read back in order with next(), which returns null once none are left.
 * One test opens a real HTTP connection to the page URL that Home loaded.
 */
package games.puzzlepanda.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResult;

import app.listeners.AdInitListener;
import app.listeners.HomeCallback;
import app.listeners.HomeResultListener;
import app.remote.ServerConfig;
import app.ui.PreferenceStore;
import app.webbridge.JsBridge;

import games.puzzlepanda.play.game.GameLoader;
import games.puzzlepanda.play.helper.GlobalMsg;
import games.puzzlepanda.play.helper.Surf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Home as the app opens it: the game page from the local server, the page's bridge, the nav buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept so that close can run the rest of the lifecycle on the same instance.
     */
    private ActivityController<Home> controller;
    private Home home;

    @Before
    public void open() {
        PreferenceStore.debugMode = true;
        // Offline, Home's account request ends at once with -9 (online it stops at RemoteStore's
        // hidden table, see below).
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Sets the refresh period, which balanceRepliesUpdateTheScreen advances past.
        ServerConfig.params.put("interval", "30");
        controller = Robolectric.buildActivity(Home.class).setup();
        home = controller.get();
    }

    @After
    public void close() {
        // Runs pause, stop and destroy in Android's order, so Home releases what it holds before
        // the next test.
        controller.pause().stop().destroy();
        ServerConfig.params.clear();
        // These are static and would otherwise carry over into the next test.
        Home.bannerSlot = null;
        Home.adMobInterstitial = null;
    }

    private JsBridge bridge() {
        // Returns null if nothing was added under that name, which pageCommandsDriveTheScreen
        // checks.
        return (JsBridge) shadowOf(home.gameView).getJavascriptInterface(GameLoader.BRIDGE_NAME);
    }

    private Intent next() {
        // Each call takes the oldest started intent not yet read, so calls must follow the order
        // the screens were started.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void loadsTheGamePageFromTheLocalServer() throws Exception {
        String url = shadowOf(home.gameView).getLastLoadedUrl();
        assertEquals("http://localhost:8082/index.html", url);
        // Swaps the host for the IPv4 loopback address, so the connection does not depend on how
        // localhost resolves.
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace("localhost", "127.0.0.1")).openConnection();
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(page);
        }
        String html = page.toString("UTF-8");
        // The page must reach the bridge in one of the two forms and send hide_splash.
        assertTrue(html.contains("window.Android") || html.contains("Android.do_event"));
        assertTrue(html.contains("hide_splash"));
    }

    @Test
    public void pageCommandsDriveTheScreen() {
        JsBridge bridge = bridge();
        assertNotNull(bridge);
        // show_play hides the balance and the top ad slot; show_home shows the balance again, and
        // the redeem button only when redeemEnabled is set.
        bridge.do_event("show_play");
        assertEquals(View.GONE, home.balanceView.getVisibility());
        assertEquals(View.GONE, home.adSlotTop.getVisibility());
        bridge.do_event("show_home");
        assertEquals(View.VISIBLE, home.balanceView.getVisibility());
        assertEquals(Home.redeemEnabled ? View.VISIBLE : View.GONE, home.redeemButton.getVisibility());

        // The loading dialog stays up from launch until the page sends hide_splash, which also
        // opens Offers.
        assertTrue(home.loadingDialog.isShowing());
        bridge.do_event("hide_splash");
        assertFalse(home.loadingDialog.isShowing());
        assertEquals(Offers.class.getName(), next().getComponent().getClassName());

        bridge.do_event("show_privacy");
        Intent surf = next();
        assertEquals(Surf.class.getName(), surf.getComponent().getClassName());
        // The privacy page URL is built from the domain_name string resource.
        assertEquals("https://" + home.getString(R.string.domain_name) + "/privacy", surf.getStringExtra("url"));

        bridge.do_event("show_rate");
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), rate.getData());

        bridge.do_event("show_more");
        // show_more opens the store's web page, not a market: link.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), next().getDataString());

        bridge.do_event("show_share");
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside a chooser; its text is the app name and the store link on
        // two lines.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + home.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // An unknown command starts nothing.
        bridge.do_event("no_such_command");
        assertNull(next());
    }

    @Test
    public void backCommandsNeedTwoPressesToLeave() {
        // The first go_back only shows the double_back toast; exit_game then finishes Home.
        bridge().do_event("go_back");
        assertEquals(home.getString(R.string.double_back), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        bridge().do_event("exit_game");
        assertTrue(home.isFinishing());
    }

    @Test
    public void bridgeCallsFromThePageThreadReachTheUiThread() throws Exception {
        // An interstitial is loaded first so that show_interstitial has one to show; idle() runs
        // the posted load.
        home.interstitialSlot = "slot";
        home.loadAdMobInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Home.adMobInterstitial);

        // The page calls do_event on WebView's JavaBridge thread, which has no Looper.
        Thread page = new Thread(() -> {
            bridge().do_event("show_toast");
            bridge().do_event("show_toast|Solved!");
            bridge().do_event("show_interstitial");
        });
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Solved!", ShadowToast.getTextOfLatestToast());
        assertTrue(Home.adMobInterstitial.isShown());
    }

    @Test
    public void navButtonsOpenTheirScreens() {
        home.findViewById(R.id.home_go_privacy).performClick();
        assertTrue(next().getStringExtra("url").endsWith("/privacy"));
        home.findViewById(R.id.home_go_terms).performClick();
        Intent terms = next();
        assertEquals(Surf.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getStringExtra("url").endsWith("/terms"));
        home.findViewById(R.id.home_go_profile).performClick();
        assertEquals(Profile.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.home_go_redeem).performClick();
        assertEquals(Gift.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.home_go_reward).performClick();
        assertEquals(Offers.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void gameLinksOpenTheRightApps() {
        // Every scheme returns true: market, mailto and tel go to other apps via VIEW, SENDTO and
        // DIAL, while http is loaded in gameView itself.
        WebViewClient client = shadowOf(home.gameView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(home.gameView, "market://details?id=x"));
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        assertTrue(client.shouldOverrideUrlLoading(home.gameView, "mailto:a@b.c"));
        assertEquals(Intent.ACTION_SENDTO, next().getAction());
        assertTrue(client.shouldOverrideUrlLoading(home.gameView, "tel:123"));
        assertEquals(Intent.ACTION_DIAL, next().getAction());
        // Web links stay in the game view.
        assertTrue(client.shouldOverrideUrlLoading(home.gameView, "http://localhost:8082/other.html"));
        assertEquals("http://localhost:8082/other.html", shadowOf(home.gameView).getLastLoadedUrl());
        assertNull(next());
    }

    @Test
    public void fileChooserResultReachesThePage() {
        Uri[] got = new Uri[1];
        // Captures the Uri that Home passes to the page's file chooser callback.
        home.gameView.uploadMessage = value -> got[0] = value;
        Uri picked = Uri.parse("content://files/1");
        // The request code must equal gameView.fileChooserRequestCode for the result to reach the
        // page; Home then clears uploadMessage so a later result reaches nothing.
        home.onActivityResult(home.gameView.fileChooserRequestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got[0]);
        assertNull(home.gameView.uploadMessage);
    }

    @Test
    public void globalMessageShowsTwoSecondsAfterStart() {
        // Home starts GlobalMsg two seconds after start, passing gmid as the "id" extra; GlobalMsg
        // shows g_title and g_desc.
        Home.prefs.edit().putString("g_title", "News").putString("g_desc", "Body").putString("gmid", "7").apply();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent msg = next();
        assertEquals(GlobalMsg.class.getName(), msg.getComponent().getClassName());
        assertEquals("7", msg.getStringExtra("id"));

        GlobalMsg screen = Robolectric.buildActivity(GlobalMsg.class, msg).setup().get();
        assertEquals("News", ((TextView) screen.findViewById(R.id.global_msg_title)).getText().toString());
        assertEquals("Body", ((TextView) screen.findViewById(R.id.global_msg_info)).getText().toString());
        screen.findViewById(R.id.global_msg_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void balanceRepliesUpdateTheScreen() {
        // The refresh every "interval" seconds: offline it ends with -9 and is not rescheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(home.interstitialPending);
        // onSuccess shows the text as is; onMap reads "balance" and writes it to both
        // Home.currencyName and the view.
        new HomeCallback(home, 1).onSuccess("150");
        assertEquals("150", home.balanceView.getText().toString());
        HashMap<String, String> reply = new HashMap<>();
        reply.put("balance", "200");
        new HomeCallback(home, 2).onMap(reply);
        assertEquals("200", Home.currencyName);
        assertEquals("200", home.balanceView.getText().toString());
    }

    @Test
    public void profileResultsCloseOrRestart() {
        // Result code 18 makes Home start Splash and finish.
        new HomeResultListener(home).onActivityResult(new ActivityResult(18, null));
        assertEquals(Splash.class.getName(), next().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsFillTheSlotsOnceTheSdkIsReady() {
        // The slot ids must be set before initialization completes, so that each slot gets one ad
        // view.
        Home.bannerSlot = "banner";
        home.interstitialSlot = "interstitial";
        new AdInitListener(home).onInitializationComplete(null);
        assertEquals(1, home.adSlotTop.getChildCount());
        assertEquals(1, home.adSlotBottom.getChildCount());
        // One interstitial request at a time.
        assertEquals(1, home.interstitialState);
        home.loadAdMobInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Home.adMobInterstitial);
        assertEquals(0, home.interstitialState);
    }
}
