/*
 * Runs each SDK offer screen twice through OfferScreens. Started with an empty info map, the
 * screen must finish and show the SDK's error text as a toast. Started with its parameters, it
 * must finish after its flow and leave the "user-7" user extra in a static field of the SDK class
 * it calls. Robolectric resets ShadowToast between tests, so toast counts cover only the runs of
 * one test; a count of 1 means only the empty run toasted. The Duration passed to runUntilFinished
 * sets how far each pass moves the looper clock, for screens that wait on delayed posts.
 */
package games.puzzlepanda.play.sdkoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static games.puzzlepanda.play.sdkoffers.OfferScreens.info;
import static games.puzzlepanda.play.sdkoffers.OfferScreens.runUntilFinished;
import static games.puzzlepanda.play.sdkoffers.OfferScreens.start;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ui.PreferenceStore;

/**
 * SDK offer screens started as the Offers grid starts them (extras "user" and "info"): first with
 * an empty info (no app id), which must take the screen's error path and close it, then with its
 * parameters, which must run the SDK flow to its end and close it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSdkOfferScreensTest {

    @Before
    public void setUp() {
        // The flag is static: it stays set for every screen built afterwards in the run.
        PreferenceStore.debugMode = true;
    }

    @Test
    public void unityadsInitialisesLoadsShowsAndFinishes() throws Exception {
        unityads empty = start(unityads.class, info()).get();
        // Duration.ZERO runs only work that is already due, so this screen finishes without any
        // delayed post.
        runUntilFinished(empty, Duration.ZERO);
        assertEquals("Game id is empty", ShadowToast.getTextOfLatestToast());

        unityads screen = start(unityads.class, info("game_id", "g1", "unit_id_r", "Rewarded")).get();
        runUntilFinished(screen, Duration.ZERO);
        // serverId is a static that the screen fills from the "user" extra; it is cleared below so
        // that the next run must set it again.
        assertEquals("user-7", com.unity3d.ads.metadata.PlayerMetaData.serverId);

        // Opened again, the SDK is already initialised and the ad is loaded and shown at once.
        com.unity3d.ads.metadata.PlayerMetaData.serverId = null;
        unityads again = start(unityads.class, info("game_id", "g1", "unit_id_r", "Rewarded")).get();
        runUntilFinished(again, Duration.ZERO);
        assertEquals("user-7", com.unity3d.ads.metadata.PlayerMetaData.serverId);
    }

    @Test
    public void vungleInitialisesLoadsPlaysAndFinishes() throws Exception {
        vungle empty = start(vungle.class, info()).get();
        runUntilFinished(empty, Duration.ZERO);
        assertEquals("Initialization failed: App id is empty", ShadowToast.getTextOfLatestToast());

        vungle screen = start(vungle.class, info("app_id", "a1", "placement", "P1")).get();
        runUntilFinished(screen, Duration.ZERO);
        assertEquals("user-7", com.vungle.warren.Vungle.incentivizedUserId);
    }

    @Test
    public void chartboostShowsRewardedVideoAndFinishes() throws Exception {
        chartboost empty = start(chartboost.class, info()).get();
        runUntilFinished(empty, Duration.ZERO);
        assertEquals("SESSION_NOT_STARTED", ShadowToast.getTextOfLatestToast());

        chartboost screen = start(chartboost.class, info("app_id", "a1", "app_signature", "s1")).get();
        runUntilFinished(screen, Duration.ZERO);
        // videoRequested shows that the screen asked for the rewarded video instead of finishing
        // on an error.
        assertTrue(screen.videoRequested);
        assertEquals("user-7", com.chartboost.sdk.Chartboost.customId);
    }

    @Test
    public void fyberOpensOfferWallAndFinishes() throws Exception {
        fyber empty = start(fyber.class, info()).get();
        runUntilFinished(empty, Duration.ZERO);
        assertEquals("App id cannot be null nor empty.", ShadowToast.getTextOfLatestToast());

        // The token is passed with spaces around it; the check below expects it trimmed to "tok"
        // by the time it reaches the offerwall config.
        fyber screen = start(fyber.class, info("app_id", "f1", "security_token", " tok ")).get();
        // idle() runs the pending work so the offer wall start is recorded before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent wall = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.fyber.ads.ofw.OfferWallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("user-7", wall.getStringExtra("user_id"));
        assertEquals("tok", offerwall.OfferwallInitializer.current.config.credentials.c);
        // Each pass moves the clock one second, so the screen's delayed work comes due before the
        // five-second wall-clock limit.
        runUntilFinished(screen, Duration.ofSeconds(1));
    }

    @Test
    public void applovinShowsMaxOrIncentivizedAdAndFinishes() throws Exception {
        applovin empty = start(applovin.class, info()).get();
        runUntilFinished(empty, Duration.ZERO);
        assertEquals("No fill: -1", ShadowToast.getTextOfLatestToast());

        // With unit_id_r given, the screen loads an ad through sdkKey; below, without it, the
        // screen takes the incentivized path instead.
        applovin max = start(applovin.class, info("sdk_key", "k1", "unit_id_r", "u1")).get();
        runUntilFinished(max, Duration.ZERO);
        assertTrue(max.adLoaded);
        assertEquals("user-7", max.sdkKey.userIdentifier);

        applovin incentivized = start(applovin.class, info("sdk_key", "k1")).get();
        runUntilFinished(incentivized, Duration.ZERO);
        assertNotNull(incentivized.incentivized);
        // Only the empty run's toast is counted, so neither run with an sdk_key shows a toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void ayetstudiosOpensOfferwallAndFinishes() throws Exception {
        ayetstudios empty = start(ayetstudios.class, info()).get();
        runUntilFinished(empty, Duration.ZERO);
        assertEquals("Initialization failed", ShadowToast.getTextOfLatestToast());

        ayetstudios screen = start(ayetstudios.class, info("app_key", "a1", "placement", "wall")).get();
        // One-second steps let this screen's delayed work come due while it waits for the
        // offerwall.
        runUntilFinished(screen, Duration.ofSeconds(1));
        assertEquals("wall", com.ayetstudios.publishersdk.AyetSdk.lastOfferwallSlot);
        assertEquals("user-7", com.ayetstudios.publishersdk.AyetSdk.userId);
    }

    @Test
    public void ironsrcVideoAndOfferwallShowAndFinish() throws Exception {
        ironsrc_v emptyVideo = start(ironsrc_v.class, info()).get();
        shadowOf(Looper.getMainLooper()).idle();
        // idle() alone does not end the empty video screen, which is still waiting; the ten-second
        // steps below bring its delayed work due.
        assertFalse("waits for availability", emptyVideo.isFinishing());
        runUntilFinished(emptyVideo, Duration.ofSeconds(10));

        ironsrc_v video = start(ironsrc_v.class, info("app_key", "i1")).get();
        runUntilFinished(video, Duration.ZERO);
        // closed is set on the screen when the ad's close callback reaches it.
        assertTrue(video.closed);

        ironsrc_c emptyWall = start(ironsrc_c.class, info()).get();
        runUntilFinished(emptyWall, Duration.ofSeconds(10));

        ironsrc_c wall = start(ironsrc_c.class, info("app_key", "i1")).get();
        runUntilFinished(wall, Duration.ZERO);
        assertEquals("user-7", com.ironsource.mediationsdk.IronSource.userId);
        // The count is 0 across all four ironSource runs, the empty ones included.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void adcolonyConfiguresRequestsShowsInterstitialAndFinishes() throws Exception {
        adcolony empty = start(adcolony.class, info()).get();
        runUntilFinished(empty, Duration.ZERO);
        assertEquals("No fill", ShadowToast.getTextOfLatestToast());
        // AdColony allows one configuration per 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        adcolony screen = start(adcolony.class, info("app_id", "app-1", "zone_id", "vz1")).get();
        // Five-second steps move the clock far enough for this screen's delayed work to come due.
        runUntilFinished(screen, Duration.ofSeconds(5));
        assertEquals(1, ShadowToast.shownToastCount());
        java.io.File appInfo = new java.io.File(screen.getFilesDir(), "adc3/AppInfo");
        // The app id passed in must appear in the AppInfo file that the run writes under
        // files/adc3.
        assertTrue(new String(java.nio.file.Files.readAllBytes(appInfo.toPath())).contains("app-1"));
        // getController creates a controller if none exists, so this checks that the run filled
        // appSetId, not merely that a controller is present.
        assertFalse(adstate.SdkState.getController().getScreenMetrics().appSetId.isEmpty());
    }
}
