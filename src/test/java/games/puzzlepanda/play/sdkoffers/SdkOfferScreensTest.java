package games.puzzlepanda.play.sdkoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import app.ui.PreferenceStore;

/**
 * Each SDK offer screen started as the Offers grid starts it (extras "user" and "info"): first
 * with an empty info (no app id), which must take the screen's error path and close it, then with
 * its parameters, which must run the SDK flow to its end and close it.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkOfferScreensTest {

    @Before
    public void setUp() {
        PreferenceStore.debugMode = true;
    }

    private static HashMap<String, String> info(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls, HashMap<String, String> info) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), cls)
                .putExtra("user", "user-7").putExtra("info", info);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs the main looper (and work other threads post to it) until the screen finishes. */
    private static void runUntilFinished(Activity activity, Duration max) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(max);
            Thread.sleep(5);
        }
        assertTrue(activity.getClass().getSimpleName() + " did not finish", activity.isFinishing());
    }

    @Test
    public void unityadsInitialisesLoadsShowsAndFinishes() throws Exception {
        unityads empty = start(unityads.class, info()).get();
        runUntilFinished(empty, Duration.ZERO);
        assertEquals("Game id is empty", ShadowToast.getTextOfLatestToast());

        unityads screen = start(unityads.class, info("game_id", "g1", "unit_id_r", "Rewarded")).get();
        runUntilFinished(screen, Duration.ZERO);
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
        assertTrue(screen.loadingDialog.isShowing());
        runUntilFinished(screen, Duration.ZERO);
        assertTrue(screen.videoRequested);
        assertEquals("user-7", com.chartboost.sdk.Chartboost.customId);
    }

    @Test
    public void adjoeOpensOfferwallAndFinishesWhenItCloses() throws Exception {
        adjoe empty = start(adjoe.class, info()).get();
        runUntilFinished(empty, Duration.ZERO);
        assertEquals("InitialisationError: SDK hash is empty", ShadowToast.getTextOfLatestToast());

        adjoe screen = start(adjoe.class, info("sdk_hash", "h1", "placement", "main")).get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent wall = shadowOf(screen).getNextStartedActivity();
        assertEquals(io.adjoe.sdk.AdjoeOfferwallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("main", wall.getStringExtra("placement"));
        assertFalse(screen.isFinishing());

        ActivityController<io.adjoe.sdk.AdjoeOfferwallActivity> wallScreen =
                Robolectric.buildActivity(io.adjoe.sdk.AdjoeOfferwallActivity.class, wall).setup();
        assertFalse(screen.progressDialog.isShowing());
        wallScreen.get().finish();
        wallScreen.pause().stop().destroy();
        runUntilFinished(screen, Duration.ZERO);
    }
}
