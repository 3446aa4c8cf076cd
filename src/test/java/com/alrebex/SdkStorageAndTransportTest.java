/*
 * Covers two parts of the SDK. The storage test empties the event table, then inserts, reads and
 * deletes events through EventRepository. The transport test runs a loopback HttpServer and points
 * NoHttp's server-url property at it, so requests to a placeholder host land there. It then reads
 * which Outcome callback fired for each reply code, and finally what happens once the server is
 * gone.
 */
package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrebex.http.RHttpConfig;
import com.alrebex.http.RHttpHelper;
import com.alrebex.track.cache.repository.EventRepository;
import com.alrebex.track.event.Event;
import com.alrebex.rcommonlib.nohttp.NoHttp;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/** The SDK's storage (Freeza) and its HTTP callbacks. */
@RunWith(RobolectricTestRunner.class)
public class SdkStorageAndTransportTest {

    @Test
    public void daoWhereClauseComesFromTheMethodsParameterAnnotations() {
        RContext.getInstance().init(RuntimeEnvironment.getApplication());
        // Removes rows left by earlier tests in the same run so the counts below start at zero.
        for (Event e : EventRepository.INSTANCE.getAllEvents()) {
            EventRepository.INSTANCE.deleteEvent(e);
        }
        Event first = new Event("e1", "ow_unit_render", "{}", 1L);
        EventRepository.INSTANCE.insertEvent(first);
        EventRepository.INSTANCE.insertEvent(new Event("e2", "ow_unit_click", "{\"unit_id\":\"u\"}", 2L));
        assertEquals(2, EventRepository.INSTANCE.getAllEvents().size());
        assertEquals(1, EventRepository.INSTANCE.getEvent(1).size());

        // deleteEventById's "id" column comes from its @Parameter: only that row goes.
        assertTrue(EventRepository.INSTANCE.deleteEvent(first));
        // The same event cannot be deleted twice: its row is gone, so the second call returns
        // false and only e2 remains.
        assertFalse(EventRepository.INSTANCE.deleteEvent(first));
        assertEquals("ow_unit_click", EventRepository.INSTANCE.getAllEvents().get(0).getName());
    }

    static final class Outcome extends RCustomResponseListener<String> {
        String kind;
        int code;

        @Override
        public void onRequestSucceed(int what, Response<String> response) {
            kind = "ok";
            code = response.responseCode();
        }

        @Override
        public void onRequestFailed(int what, Response<String> response) {
            kind = "failed";
        }

        @Override
        public void onCodeError(int what, Response<String> response) {
            kind = "code";
            code = response.responseCode();
        }
    }

    /**
     * user_id holds a space. The server answers 200 only when the query arrives as user_id=u+1, so
     * an "ok" result proves the parameter was form-encoded onto the URL.
     */
    private static Outcome get(String url) throws InterruptedException {
        Outcome o = new Outcome();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", "u 1");
        RHttpHelper.getRequest(url, params, o);
        // Polls up to 200 rounds of 20 ms, about 4 s; kind stays null if no callback came.
        for (int i = 0; i < 200 && o.kind == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return o;
    }

    @Test
    public void placeholderHostsGoToTheConfiguredServerAndRepliesMapToCallbacks() throws Exception {
        RHttpHelper.initialize(new RHttpConfig(RuntimeEnvironment.getApplication(), false));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Returns 200 for /ok with the encoded parameter, 204 for /none and 500 for everything
            // else; a length of -1 sends no body.
            int code = path.equals("/ok") && "user_id=u+1".equals(ex.getRequestURI().getRawQuery()) ? 200
                    : path.equals("/none") ? 204 : 500;
            ex.sendResponseHeaders(code, -1);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(NoHttp.SERVER_URL_PROPERTY, base);
        try {
            Outcome ok = get("https://sdk.service.example/ok");
            assertEquals("ok", ok.kind);
            assertEquals(200, ok.code);
            // A 204 with no body is still reported through onRequestSucceed, not onCodeError.
            assertEquals("ok", get("https://sdk.service.example/none").kind);
            Outcome error = get("https://sdk.service.example/broken");
            assertEquals("code", error.kind);
            assertEquals(500, error.code);
        } finally {
            server.stop(0);
        }
        // The server is stopped but the property still names its port, so the connection fails and
        // onRequestFailed fires. The property is cleared only after this check.
        assertEquals("failed", get("https://sdk.service.example/ok").kind);
        System.clearProperty(NoHttp.SERVER_URL_PROPERTY);
    }
}
