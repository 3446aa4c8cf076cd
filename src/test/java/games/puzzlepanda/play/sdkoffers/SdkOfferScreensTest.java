/*
 * Runs the adjoe, admob and fbook screens the same way as the other SDK screen test. Each screen
 * first runs on empty info and must finish with the SDK's error toast, then runs with its
 * parameters. The adjoe screen stays open while the offerwall activity it starts is up, and
 * finishes only after that activity is finished and destroyed. The admob and fbook screens finish
 * on their own and must leave "user-7" in the SDK's static user field.
 */
package games.puzzlepanda.play.sdkoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ui.PreferenceStore;

/**
 * SDK offer screens started as the Offers grid starts them (extras "user" and "info"): first with
 * an empty info (no app id), which must take the screen's error path and close it, then with its
 * parameters, which must run the SDK flow to its end and close it.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkOfferScreensTest {

    @Before
    public void setUp() {
        PreferenceStore.debugMode = true;
    }

    @Test
    public void adjoeOpensOfferwallAndFinishesWhenItCloses() throws Exception {
        adjoe empty = start(adjoe.class, info()).get();
        runUntilFinished(empty, Duration.ZERO);
        assertEquals("InitialisationError: SDK hash is empty", ShadowToast.getTextOfLatestToast());

        adjoe screen = start(adjoe.class, info("sdk_hash", "h1", "placement", "main")).get();
        // idle() runs the pending work so the offerwall start intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent wall = shadowOf(screen).getNextStartedActivity();
        assertEquals(io.adjoe.sdk.AdjoeOfferwallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("main", wall.getStringExtra("placement"));
        assertFalse(screen.isFinishing());

        // The offerwall is built from the very intent the screen sent, so it receives the same
        // placement extra.
        ActivityController<io.adjoe.sdk.AdjoeOfferwallActivity> wallScreen =
                Robolectric.buildActivity(io.adjoe.sdk.AdjoeOfferwallActivity.class, wall).setup();
        // Once the offerwall is set up, the screen must no longer be showing its progress dialog.
        assertFalse(screen.progressDialog.isShowing());
        wallScreen.get().finish();
        // After finish(), the wall goes through pause, stop and destroy, the order in which an
        // activity closes; only then does the test wait for the screen to finish.
        wallScreen.pause().stop().destroy();
        runUntilFinished(screen, Duration.ZERO);
    }

    @Test
    public void admobLoadsRewardedAdShowsItAndFinishes() throws Exception {
        admob empty = start(admob.class, info()).get();
        runUntilFinished(empty, Duration.ZERO);
        assertEquals("Invalid request: missing ad unit ID.", ShadowToast.getTextOfLatestToast());

        admob screen = start(admob.class, info("unit_id_r", "ca-app-pub-1/2")).get();
        runUntilFinished(screen, Duration.ZERO);
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("only the empty run's error toast", 1, ShadowToast.shownToastCount());
        assertEquals("user-7", com.google.android.gms.ads.rewarded.RewardedAd.serverSideUserId);
    }

    @Test
    public void fbookShowsRewardedVideoAndFinishesWhenItCloses() throws Exception {
        fbook empty = start(fbook.class, info()).get();
        runUntilFinished(empty, Duration.ZERO);
        assertEquals("Invalid placement id", ShadowToast.getTextOfLatestToast());

        fbook screen = start(fbook.class, info("name", "fbook", "unit_id_r", "123_456")).get();
        runUntilFinished(screen, Duration.ZERO);
        // Only the empty run showed a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("user-7", com.facebook.ads.RewardedVideoAd.rewardUserId);
    }
}
