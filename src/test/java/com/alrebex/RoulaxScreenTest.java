/*
 * Starts the roulax activity with the extras its launcher passes: a user and an info map naming
 * the app and unit. It then checks the result against the local server. When the native ad loads,
 * it is placed in the container, and a click opens the wall and finishes the screen. When the
 * server refuses, the screen finishes by itself, and in both cases the progress dialog is no
 * longer showing. setUp sets PreferenceStore.debugMode and points the SDK at the server but does
 * not call RXSDK.init.
 */
package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.alrebex.ow.mvp.RXWallActivity;
import com.alrebex.stub.server.RXLocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.ui.PreferenceStore;
import games.puzzlepanda.play.R;
import games.puzzlepanda.play.sdkoffers.roulax;

/** sdkoffers.roulax started as OffersClickListener starts it, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class RoulaxScreenTest {
    private RXLocalServer server;

    @Before
    public void setUp() throws Exception {
        PreferenceStore.debugMode = true;
        server = RXLocalServer.start(0);
        System.setProperty(RXLocalServer.PROPERTY, server.baseUrl());
        RContext.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(RXLocalServer.PROPERTY);
    }

    /**
     * The info map goes in as a HashMap, which Intent stores as a Serializable extra.
     */
    private static Intent start(String user, String appId) {
        HashMap<String, String> info = new HashMap<>();
        info.put("name", "roulax");
        info.put("app_id", appId);
        info.put("unit_id", "unit-native");
        return new Intent(RuntimeEnvironment.getApplication(), roulax.class)
                .putExtra("user", user).putExtra("info", info);
    }

    @Test
    public void showsTheNativeAdAndItsClickOpensTheWall() throws Exception {
        roulax act = Robolectric.buildActivity(roulax.class, start("user-roulax", "app-1")).setup().get();
        ViewGroup container = act.findViewById(R.id.ow_native_container);
        OfferWallEntryTest.waitFor(() -> container.getChildCount() > 0);
        assertTrue("the ad is shown", container.getChildCount() > 0);
        // The progress dialog must be dismissed once the ad is in place.
        assertTrue(!act.progressDialog.isShowing());

        container.getChildAt(0).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RXWallActivity.class.getName(), next.getComponent().getClassName());
        // The screen finishes itself once it has opened the wall.
        assertTrue(act.isFinishing());
    }

    @Test
    public void aRefusedLoadClosesTheScreen() throws Exception {
        server.setRefusing(true);
        roulax act = Robolectric.buildActivity(roulax.class, start("user-refused", "app-1")).setup().get();
        // Polls until the screen finishes after the refused load, then checks the dialog is gone
        // too.
        OfferWallEntryTest.waitFor(act::isFinishing);
        assertTrue(act.isFinishing());
        assertTrue(!act.progressDialog.isShowing());
    }
}
