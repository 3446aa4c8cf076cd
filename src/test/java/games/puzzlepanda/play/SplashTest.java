package games.puzzlepanda.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.listeners.SplashCallback;
import app.remote.ServerConfig;
import app.ui.PreferenceStore;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private HttpServer server;
    private final AtomicInteger countryRequests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // The country lookup goes to this loopback server, which answers "DE".
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            countryRequests.incrementAndGet();
            byte[] body = "DE".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ServerConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
        ServerConfig.serverUrl = null;
    }

    /** Runs the main looper until cond holds; a LinkageError from a posted job is returned. */
    static Throwable idleUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (LinkageError e) {
                return e;
            }
            if (cond.getAsBoolean()) {
                return null;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Error stopping Splash's start-up flow (null when it ended otherwise). */
    Throwable stop;

    /**
     * Starts Splash as the launcher does and runs its start-up flow to its end: the request stops
     * at RemoteStore when online, or the retry dialog shows when offline.
     */
    Splash startSplash() throws InterruptedException {
        org.robolectric.android.controller.ActivityController<Splash> c = Robolectric.buildActivity(Splash.class);
        try {
            c.setup();
        } catch (LinkageError e) {
            stop = e;
        }
        Splash s = c.get();
        if (stop == null) {
            stop = idleUntil(() -> s.dialog != null && s.dialog.isShowing());
        }
        return s;
    }

    @Test
    public void startRunsCountryLookupThenStopsAtTheHiddenTableOfRemoteStore() throws Exception {
        Splash s = startSplash();
        assertTrue(PreferenceStore.debugMode);
        // Country reply "DE" is taken, then the start-up request goes to RemoteStore, whose
        // hidden string table stops it at class initialisation.
        assertNotNull(stop);
        assertEquals(1, countryRequests.get());
        assertEquals("DE", s.countryCode);
        assertNotNull(s.prefs.getString("gid", null));
        StringBuilder trace = new StringBuilder(stop.toString());
        for (Throwable t = stop; t != null; t = t.getCause()) {
            for (StackTraceElement e : t.getStackTrace()) trace.append(e.getClassName()).append(' ');
        }
        assertTrue(trace.toString(), trace.toString().contains("app.remote.RemoteStore"));
    }

    @Test
    public void aSecondStartSendsThroughTheSameRequestQueue() throws Exception {
        startSplash();
        long dispatchers = dispatcherThreads();
        stop = null;
        startSplash();
        assertEquals(2, countryRequests.get());
        assertEquals(dispatchers, dispatcherThreads());
    }

    /** Volley's network threads alive now: each request queue starts its own. */
    static long dispatcherThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void offlineStartShowsRetryDialogAndRetrySendsAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash s = startSplash();
        assertEquals(null, stop);
        TextView desc = s.dialog.findViewById(R.id.dialog_connection_desc);
        assertEquals(s.getString(R.string.connection_desc), desc.getText().toString());

        Dialog first = s.dialog;
        s.dialog.findViewById(R.id.dialog_connection_retry).performClick();
        assertTrue(!first.isShowing());
        // Still offline: the retry sends the start-up request again, which fails the same way and
        // shows the same dialog.
        assertEquals(null, idleUntil(() -> s.dialog.isShowing()));
        assertTrue(first == s.dialog);
    }

    @Test
    public void splashCallbackErrorBranches() throws Exception {
        Splash s = startSplash();
        SplashCallback cb = new SplashCallback(s, 1);

        // -9 with a server message "Er:..." shows it in yellow in the retry dialog.
        cb.onError(-9, "Er:Maintenance");
        TextView desc = s.dialog.findViewById(R.id.dialog_connection_desc);
        assertEquals("Maintenance", desc.getText().toString());
        assertEquals(Color.YELLOW, desc.getCurrentTextColor());

        // -10: unsupported device; -2: banned. OK on either closes the app.
        cb.onError(-10, "Device");
        Dialog unsupported = ShadowDialog.getLatestDialog();
        assertEquals("Device", text(unsupported, R.id.dialog_message_title));
        assertEquals(s.getString(R.string.unsupported_device_desc), text(unsupported, R.id.dialog_message_desc));
        cb.onError(-2, "Too many accounts");
        Dialog banned = ShadowDialog.getLatestDialog();
        assertEquals(s.getString(R.string.user_banned), text(banned, R.id.dialog_message_title));
        assertEquals("Too many accounts", text(banned, R.id.dialog_message_desc));
        banned.findViewById(R.id.dialog_message_btn).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void splashCallbackOtherBranches() throws Exception {
        Splash s = startSplash();
        // -1: not signed in, the server's message is shown.
        new SplashCallback(s, 1).onError(-1, "Welcome");
        assertEquals("Welcome", text(s.dialog, R.id.dialog_message_desc));
        assertTrue(s.dialog.isShowing());

        // Any other status: toast and close.
        new SplashCallback(s, 1).onError(0, "Server error");
        assertEquals("Server error", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());

        // Mode 0 takes only a two-letter country code.
        Splash s2 = startSplash();
        s2.countryCode = "FR";
        new SplashCallback(s2, 0).onSuccess("<html>");
        assertEquals("FR", s2.countryCode);
        new SplashCallback(s2, 0).onSuccess("IT");
        assertEquals("IT", s2.countryCode);
    }

    @Test
    public void consentButtonRoutesToLoginTosOrHome() throws Exception {
        String[] routes = new String[3];
        for (int i = 0; i < 3; i++) {
            Splash s = startSplash();
            if (i == 2) {
                s.prefs.edit().putBoolean("tos", true).apply();
            }
            // Not signed in (i 0) goes to Login; signed in goes to Tos until it was accepted.
            Splash.handleResult(s, i != 0, "Hello");
            assertEquals("Hello", text(s.dialog, R.id.dialog_message_desc));
            s.dialog.findViewById(R.id.dialog_message_btn).performClick();
            assertTrue(!s.dialog.isShowing());
            assertTrue(s.isFinishing());
            routes[i] = shadowOf(s).getNextStartedActivity().getComponent().getClassName();
        }
        assertEquals(Login.class.getName(), routes[0]);
        assertEquals(Tos.class.getName(), routes[1]);
        assertEquals(Home.class.getName(), routes[2]);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
