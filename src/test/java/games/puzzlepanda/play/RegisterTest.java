/*
 * Tests Register's form checks, the path a valid form takes and how Reporter shows outcomes.
 * submit() fills the four fields, clicks submit and returns the latest toast, so each check is
 * read from the message it shows. A valid form gets through the checks into submitRegistration,
 * where a NullPointerException ends it; inSubmitRegistration finds that method in the stack.
 * Reporter is created directly and fed statuses, with no server.
 */
package games.puzzlepanda.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.listeners.Reporter;
import app.ui.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private Register r;

    @Before
    public void open() {
        PreferenceStore.debugMode = true;
        // Full lifecycle, so the views and loadingDialog exist before each test.
        r = Robolectric.buildActivity(Register.class).setup().get();
    }

    private String submit(String name, String email, String pass, String pass2) {
        ((EditText) r.findViewById(R.id.register_nameInput)).setText(name);
        ((EditText) r.findViewById(R.id.register_emailInput)).setText(email);
        ((EditText) r.findViewById(R.id.register_passInput)).setText(pass);
        ((EditText) r.findViewById(R.id.register_pass2Input)).setText(pass2);
        r.findViewById(R.id.register_submit).performClick();
        // Returns the latest toast of the test, which is an earlier one if this submit showed
        // none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void submitChecksEachField() {
        // Each case breaks only one rule, in the order the checks run: name, email, empty
        // password, fewer than 8 characters, more than 20, then the two passwords differing.
        assertEquals(r.getString(R.string.register_enter_name), submit("", "a@b.co", "12345678", "12345678"));
        assertEquals(r.getString(R.string.invalid_email), submit("Ann", "a@b", "12345678", "12345678"));
        assertEquals(r.getString(R.string.enter_pass), submit("Ann", "a@b.co", "", ""));
        assertEquals(r.getString(R.string.pass_min), submit("Ann", "a@b.co", "1234567", "1234567"));
        assertEquals(r.getString(R.string.pass_max), submit("Ann", "a@b.co", "123456789012345678901", "123456789012345678901"));
        assertEquals(r.getString(R.string.register_pass_mismatch), submit("Ann", "a@b.co", "12345678", "12345679"));
        // Invalid input never opens the loading dialog.
        assertFalse(r.loadingDialog.isShowing());
    }

    @Test
    public void validInputFillsFieldsAndStopsAtConfigStoresHiddenTable() {
        // The request's time zone is named by ConfigStore.keys[24], a hidden (absent) table, so
        // submitRegistration stops there before the request is sent.
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> submit("Ann", "a@b.co", "12345678", "12345678"));
        assertTrue(inSubmitRegistration(stop));
        // Name, email and password are stored and the loading dialog shown before the step that
        // throws.
        assertEquals("Ann", r.name);
        assertEquals("a@b.co", r.email);
        assertEquals("12345678", r.password);
        assertTrue(r.loadingDialog.isShowing());
    }

    @Test
    public void reporterShowsOutcome() {
        // Reporter is created with Register and mode 3.
        Reporter reporter = new Reporter(r, 3);
        // Shown first so that 636 proves the -9 path closes it.
        r.loadingDialog.show();
        // No connection: the retry dialog; its button sends again.
        reporter.onStatus(-9, "timeout");
        assertFalse(r.loadingDialog.isShowing());
        // The connection layout's description view is in alertDialog, which shows the retry dialog
        // took its place.
        assertTrue(r.alertDialog.findViewById(R.id.dialog_connection_desc) != null);
        // Retry calls submitRegistration again and meets the same NullPointerException.
        NullPointerException again = assertThrows(NullPointerException.class,
                () -> r.alertDialog.findViewById(R.id.dialog_connection_retry).performClick());
        assertTrue(inSubmitRegistration(again));

        // Another failure: its message, and the screen stays.
        reporter.onStatus(0, "Email taken");
        assertEquals("Email taken", SplashTest.text(r.alertDialog, R.id.dialog_message_desc));
        r.alertDialog.findViewById(R.id.dialog_message_btn).performClick();
        // The OK button after a failure leaves Register open.
        assertFalse(r.isFinishing());

        // Success: the server's message; OK closes Register.
        reporter.onSuccess("Check your email");
        assertEquals("Check your email", SplashTest.text(r.alertDialog, R.id.dialog_message_desc));
        r.alertDialog.findViewById(R.id.dialog_message_btn).performClick();
        assertTrue(r.isFinishing());
    }

    /**
     * Matches any frame whose method is named submitRegistration, whatever its class.
     */
    private static boolean inSubmitRegistration(Throwable t) {
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getMethodName().equals("submitRegistration")) return true;
        }
        return false;
    }

    @Test
    public void backCloses() {
        r.findViewById(R.id.register_back).performClick();
        assertTrue(r.isFinishing());
        // Back finishes with result code 9.
        assertEquals(9, org.robolectric.Shadows.shadowOf(r).getResultCode());
    }
}
