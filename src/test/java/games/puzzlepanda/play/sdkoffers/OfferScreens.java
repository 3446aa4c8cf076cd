/*
 * Test helper shared by both SDK screen tests. info turns key-value pairs into the "info" map, and
 * start puts that map and the fixed user "user-7" into an intent and runs the screen up to
 * resumed. runUntilFinished then loops the main looper until the screen finishes.
 */
package games.puzzlepanda.play.sdkoffers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;

/** Starts an SDK offer screen as the Offers grid does and runs it to its end. */
final class OfferScreens {
    private OfferScreens() {}

    static HashMap<String, String> info(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        // Pairs are read two at a time: an odd count throws ArrayIndexOutOfBoundsException on the
        // last key, a repeated key keeps its later value, and info() gives an empty map.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    static <T extends Activity> ActivityController<T> start(Class<T> cls, HashMap<String, String> info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("user", "user-7").putExtra("info", info);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs the main looper (and work other threads post to it) until the screen finishes. */
    static void runUntilFinished(Activity activity, Duration max) throws InterruptedException {
        // The five-second wall-clock limit holds whatever max is; max only sets how far each pass
        // moves the looper clock.
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(max);
            // The short sleep gives other threads time to post to the main looper before the next
            // pass.
            Thread.sleep(5);
        }
        assertTrue(activity.getClass().getSimpleName() + " did not finish", activity.isFinishing());
    }
}
