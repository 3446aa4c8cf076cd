/*
 * Tests how OffersAdapter cells and OffersClickListener choose the activity to start for an offer.
 * setUp builds Offers without running its lifecycle, sets userKey and the static offerList itself,
 * then measures and lays out a two-column RecyclerView so every cell has a bound view holder.
 * click() taps a cell and returns the next started intent from the activity's shadow, or null when
 * nothing started.
 */
package games.puzzlepanda.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners.OffersAdapter;
import app.listeners.OffersClickListener;
import app.ui.PreferenceStore;
import games.puzzlepanda.play.helper.Surf;

/**
 * The Offers grid's cells as OffersAdapter builds them: each row's "type" decides what opens. (The
 * list itself comes from ConfigStore under the hidden table's keys, and Offers.onCreate stops
 * earlier, at AppState.getUserKey: see the README.)
 */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    private Offers offers;
    private RecyclerView grid;

    /**
     * Takes key, value pairs in order: row("a", "1") gives {a=1}. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static HashMap<String, String> row(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    @Before
    public void setUp() {
        PreferenceStore.debugMode = true;
        // get() without setup(), so onCreate never runs and the fields it would fill are set here.
        offers = Robolectric.buildActivity(Offers.class).get();
        offers.userKey = "user-7";
        // Static list, replaced each time so rows don't pile up across tests.
        Offers.offerList = new ArrayList<>();
        // Positions 0 to 3 are the rows the tests click: a known SDK, an unknown SDK, a web row
        // and an API row.
        Offers.offerList.add(row("type", "sdk", "name", "unityads", "game_id", "g1", "image", ""));
        Offers.offerList.add(row("type", "sdk", "name", "nosuch"));
        Offers.offerList.add(row("type", "web", "url", "https://offers.example/wall@@@cred-1"));
        Offers.offerList.add(row("type", "api", "id", "42", "title", "Surveys"));
        grid = new RecyclerView(offers);
        grid.setLayoutManager(new GridLayoutManager(offers, 2));
        grid.setAdapter(new OffersAdapter(offers, offers));
        // Exact 1080 by 1920 measure and layout bind all four cells; without layout
        // findViewHolderForAdapterPosition returns null and click() throws NullPointerException.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    private Intent click(int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(offers).getNextStartedActivity();
    }

    @Test
    public void sdkRowOpensItsScreenByNameWithUserAndInfo() {
        Intent started = click(0);
        // The class name is the package "games.puzzlepanda.play.sdkoffers." plus the row's name.
        assertEquals("games.puzzlepanda.play.sdkoffers.unityads", started.getComponent().getClassName());
        assertEquals("user-7", started.getStringExtra("user"));
        // The whole row is passed as the serializable "info" extra.
        assertEquals("g1", ((HashMap<?, ?>) started.getSerializableExtra("info")).get("game_id"));

        // "nosuch" names no class, so nothing starts and only the class_not_found toast appears.
        assertNull(click(1));
        assertEquals(offers.getString(R.string.class_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playtimeIconOpensRoulaxWithThePlaytimeRow() {
        offers.playtimeOffer = row("name", "roulax_pt", "app_id", "rx1");
        // With index 1 the listener opens roulax from playtimeOffer, even though offerList row 1
        // names nosuch; the view argument is null.
        new OffersClickListener(offers, 1).onClick(null);
        Intent started = shadowOf(offers).getNextStartedActivity();
        assertEquals("games.puzzlepanda.play.sdkoffers.roulax", started.getComponent().getClassName());
        assertEquals("user-7", started.getStringExtra("user"));
        assertEquals("rx1", ((HashMap<?, ?>) started.getSerializableExtra("info")).get("app_id"));
    }

    @Test
    public void webAndApiRowsOpenSurfAndApiOffers() {
        Intent web = click(2);
        assertEquals(Surf.class.getName(), web.getComponent().getClassName());
        // The url value is split at "@@@": the part before becomes "url" and the part after
        // becomes "cred".
        assertEquals("https://offers.example/wall", web.getStringExtra("url"));
        assertEquals("cred-1", web.getStringExtra("cred"));

        Intent api = click(3);
        assertEquals(APIOffers.class.getName(), api.getComponent().getClassName());
        assertEquals("42", api.getStringExtra("id"));
        assertEquals("Surveys", api.getStringExtra("title"));
    }
}
