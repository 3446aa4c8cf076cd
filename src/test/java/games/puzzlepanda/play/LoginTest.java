/*
 * Robolectric tests for the Login screen: the loading dialog and offline retry at start-up, the
 * Register and Google sign-in buttons, the Google result, the login dialog's input checks, the
 * ResultCallback outcomes and the forgot-password request. Each test gets a fresh Login from
 * open(), whose start-up request runs until a posted job throws a LinkageError, kept in stop.
 * Tests that reach network code drive the main looper through drain() or SplashTest.idleUntil, so
 * such errors are caught and returned rather than failing the test. The forgot-password test
 * points the static ServerConfig.serverUrl at a loopback HttpServer, and reset() clears it after
 * every test.
 */
package games.puzzlepanda.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.listeners.ResultCallback;
import app.remote.ServerConfig;
import app.ui.PreferenceStore;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Shared by all tests in this class and rebuilt before each one by open().
     */
    private Login l;
    /** What stopped Login's start-up request (its reply passes RemoteStore's hidden table). */
    private Throwable stop;

    @Before
    public void open() throws Exception {
        // Static flag, set before the activity is built so it already holds during the first
        // lifecycle callbacks; nothing here sets it back.
        PreferenceStore.debugMode = true;
        ActivityController<Login> c = Robolectric.buildActivity(Login.class);
        // setup() runs create, start and resume; a LinkageError thrown there
        // (ExceptionInInitializerError is one) is kept, and c.get() still returns the created
        // activity.
        try {
            c.setup();
        } catch (LinkageError e) {
            stop = e;
        }
        l = c.get();
        // When setup finished cleanly, the request is still queued, and the condition is never
        // true, so idleUntil runs until a posted job throws; with no error it throws
        // AssertionError after 10 s.
        if (stop == null) {
            stop = SplashTest.idleUntil(() -> false);
        }
    }

    @After
    public void reset() {
        // Static, so without this one test's server URL would carry over into the next.
        ServerConfig.serverUrl = null;
    }

    @Test
    public void opensWithLoadingDialogAndStopsAtRemoteStore() {
        // The request never completes, so nothing dismisses the loading dialog.
        assertTrue(l.loadingDialog.isShowing());
        assertNotNull(stop);
    }

    @Test
    public void offlineStartShowsRetryDialog() throws Exception {
        // The offline case needs its own Login, because l was already built with a network in
        // open().
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Login offline = Robolectric.buildActivity(Login.class).setup().get();
        // Runs the posted work so the failed connectivity check can swap the loading dialog for
        // extraDialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offline.loadingDialog.isShowing());
        assertTrue(offline.extraDialog.isShowing());
        offline.extraDialog.findViewById(R.id.dialog_connection_retry).performClick();
        assertTrue(offline.loadingDialog.isShowing());
    }

    @Test
    public void buttonsOpenRegisterAndGoogleSignIn() {
        l.findViewById(R.id.login_go_register).performClick();
        // getNextStartedActivity removes intents in the order they were started, so the call at 92
        // returns the Google intent and not the Register one.
        assertEquals(Register.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        l.findViewById(R.id.login_goog_btn).performClick();
        Intent google = shadowOf(l).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", google.getAction());
        assertEquals(l.getString(R.string.g_server_client_id), google.getStringExtra("serverClientId"));
    }

    @Test
    public void googleResultSignsInOrShowsTheError() {
        // Closed first so that 103 shows the failure path leaves it closed and 106 shows the
        // success path opened it again.
        l.loadingDialog.dismiss();
        // No account in the result: the stand-in's cancel status is shown.
        l.onActivityResult(235, Activity.RESULT_CANCELED, new Intent());
        // The toast is login_error, then ": ", then the status code from the result.
        assertEquals(l.getString(R.string.login_error) + ": 12501", ShadowToast.getTextOfLatestToast());
        assertFalse(l.loadingDialog.isShowing());
        // An account: signIn sends the social login, which stops at RemoteStore.
        l.onActivityResult(235, Activity.RESULT_OK, new Intent().putExtra("idToken", "tok"));
        assertTrue(l.loadingDialog.isShowing());
    }

    /** Runs what is posted; returns the LinkageError a posted request met, if any. */
    private static Throwable drain() {
        // One pass per error: idle() leaves the loop at the first job that throws, and the next
        // idle() continues with what is still queued.
        Throwable met = null;
        for (int i = 0; i < 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // A pass with no error ends the loop and returns the last error met, or null if
                // none was. Example: one failing job, then an empty queue, gives two passes and
                // returns that job's error.
                return met;
            } catch (LinkageError e) {
                met = e;
            }
        }
        // Reached only when all ten passes threw.
        return met;
    }

    /**
     * Opens the login dialog, fills both fields and submits. Returns the inline error text, or
     * null when the error view is not visible, so 138 also shows that a valid submit hides an
     * earlier error.
     */
    private String login(String email, String pass) {
        l.findViewById(R.id.login_go_login).performClick();
        ((EditText) l.loginDialog.findViewById(R.id.dialog_login_emailView)).setText(email);
        ((EditText) l.loginDialog.findViewById(R.id.dialog_login_passView)).setText(pass);
        l.loginDialog.findViewById(R.id.dialog_login_submit).performClick();
        return l.loginErrorView.getVisibility() == View.VISIBLE ? l.loginErrorView.getText().toString() : null;
    }

    @Test
    public void loginDialogChecksInputsThenSends() {
        assertEquals(l.getString(R.string.invalid_email), login("", "12345678"));
        assertEquals(l.getString(R.string.invalid_email), login("a@b", "12345678"));
        assertEquals(l.getString(R.string.enter_pass), login("a@b.co", ""));
        assertEquals(l.getString(R.string.pass_min), login("a@b.co", "1234567"));
        assertEquals(l.getString(R.string.pass_max), login("a@b.co", "123456789012345678901"));
        assertEquals(null, login("a@b.co", "12345678"));
        // Set once the valid input is sent; 142 shows cancel is refused while it is true.
        assertTrue(l.loggingIn);
        // While the request runs, cancel does not close the dialog.
        l.loginDialog.findViewById(R.id.dialog_login_cancel).performClick();
        assertTrue(l.loginDialog.isShowing());
    }

    @Test
    public void loginOutcomes() {
        login("a@b.co", "12345678");
        ImageView submit = l.loginDialog.findViewById(R.id.dialog_login_submit);
        // Built directly with the activity, the submit button and mode 0, so outcomes can be fed
        // without a server reply.
        ResultCallback cb = new ResultCallback(l, submit, 0);
        // A refused login: the message inline, the dialog usable again.
        cb.onStatus(0, "Wrong password");
        assertEquals("Wrong password", l.loginErrorView.getText().toString());
        assertFalse(l.loggingIn);
        // Alpha 1 means the submit button is shown as usable again.
        assertEquals(1f, submit.getAlpha(), 0f);
        // No connection: retry dialog; retry opens the login dialog and sends again.
        l.loggingIn = true;
        cb.onStatus(-9, "");
        assertFalse(l.loginDialog.isShowing());
        l.extraDialog.findViewById(R.id.dialog_connection_retry).performClick();
        assertTrue(l.loginDialog.isShowing());
        assertTrue(l.loggingIn);
        // The resent login stops at RemoteStore's hidden table.
        assertNotNull(drain());
        // Signed in: Tos opens (not accepted yet), and Login closes 2 s later.
        cb.onSuccess("ok");
        assertEquals(Tos.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        // Finishing is posted with a 2 s delay; idleFor moves the looper clock forward and runs
        // it.
        assertFalse(l.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(l.isFinishing());
    }

    @Test
    public void forgotPasswordSendsToTheServerAndShowsItsAnswer() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        // Port 0 lets the system pick a free port, read back at 186.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Keeps the request body for the check at 201.
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            // The reply length is sent up front, then the body; the try block closes the stream,
            // which ends the exchange.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            ServerConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            l.findViewById(R.id.login_go_login).performClick();
            l.loginDialog.findViewById(R.id.dialog_login_fpassView).performClick();
            // Opening forgot-password closes the login dialog.
            assertFalse(l.loginDialog.isShowing());
            assertTrue(l.forgetDialog.isShowing());
            ((EditText) l.forgetDialog.findViewById(R.id.dialog_retrieve_emailView)).setText("bad");
            l.forgetDialog.findViewById(R.id.dialog_retrieve_submit).performClick();
            // "bad" is refused before any request, with the message shown inline.
            assertEquals(l.getString(R.string.invalid_email), l.forgetErrorView.getText().toString());

            ((EditText) l.forgetDialog.findViewById(R.id.dialog_retrieve_emailView)).setText("a@b.co");
            l.forgetDialog.findViewById(R.id.dialog_retrieve_submit).performClick();
            assertTrue(l.loggingIn);
            // The reply's field names are in AppState's absent table, so it cannot be read: the
            // error comes back inline and the button is usable again.
            SplashTest.idleUntil(() -> l.forgetErrorView.getVisibility() == View.VISIBLE);
            // The body is the assertion message, so a failure shows what was actually sent.
            assertTrue(body.get(), body.get().contains("\"d\""));
            // The submit button's label is back to the retrieve text once the request ends.
            assertEquals(l.getString(R.string.retrieve),
                    ((android.widget.Button) l.forgetDialog.findViewById(R.id.dialog_retrieve_submit)).getText().toString());
            // Cancel goes back to the login dialog.
            l.forgetDialog.findViewById(R.id.dialog_retrieve_cancel).performClick();
            assertTrue(l.loginDialog.isShowing());
        } finally {
            // Stops the server even when an assertion fails, freeing the port.
            server.stop(0);
        }
    }
}
