/*
 * Drives the Tos activity under Robolectric by clicking its accept and close views and checking
 * what follows. Accept shows the please-wait status, starts Home, stores true under "tos" in the
 * default preferences and finishes, and a second click starts nothing. Close finishes only while
 * the busy field is false, and it stores nothing.
 */
package games.puzzlepanda.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import app.ui.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TosTest {

    @Test
    public void acceptStoresTosAndOpensHome() {
        // The flag is static and set before the activity is built, so the creation that setup()
        // runs already sees it.
        PreferenceStore.debugMode = true;
        Tos t = Robolectric.buildActivity(Tos.class).setup().get();
        t.findViewById(R.id.tos_accept).performClick();
        assertEquals(t.getString(R.string.please_wait), t.statusView.getText().toString());
        Intent next = shadowOf(t).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(t).getBoolean("tos", false));
        assertTrue(t.isFinishing());
        // A second tap while busy starts nothing more.
        t.findViewById(R.id.tos_accept).performClick();
        // getNextStartedActivity removes the intent it returns, so the Home intent read above no
        // longer counts, and null means the second click started nothing.
        assertEquals(null, shadowOf(t).getNextStartedActivity());
    }

    @Test
    public void closeLeavesUnlessBusy() {
        PreferenceStore.debugMode = true;
        Tos t = Robolectric.buildActivity(Tos.class).setup().get();
        // busy is set directly rather than through a click, so only the close view's own check on
        // it is exercised.
        t.busy = true;
        t.findViewById(R.id.tos_close).performClick();
        assertFalse(t.isFinishing());
        t.busy = false;
        t.findViewById(R.id.tos_close).performClick();
        assertTrue(t.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(t).getBoolean("tos", false));
    }
}
