/*
 * Loads the offer-wall native ad through RXSDK against the local server and renders it. The happy
 * path checks that its picture loads and a click starts RXWallActivity. Two failure paths are also
 * checked: a server that refuses requests, and a missing user id. setUp points the SDK at the
 * server and requires init to report success before it returns. render and waitFor are public
 * static so the other test classes reuse them, and load blocks until one of Result's lists is
 * filled.
 */
package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.ow.nativead.RXOWNativeAd;
import com.alrebex.out.ow.nativead.RXOWNativeEventListener;
import com.alrebex.ow.api.RXWallApi;
import com.alrebex.ow.api.TCESZZCaller;
import com.alrebex.ow.mvp.RXWallActivity;
import com.alrebex.stub.server.RXLocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The offer-wall native ad, from SDK start to the wall, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallEntryTest {
    private RXLocalServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = RXLocalServer.start(0);
        System.setProperty(RXLocalServer.PROPERTY, server.baseUrl());
        RContext.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ok = {false};
        RXSDK.INSTANCE.init("app-1", new RXSDK.RXSDKInitListener() {
            @Override
            public void onSDKInitSuccess() {
                ok[0] = true;
            }

            @Override
            public void onSDKInitFailure(RXError error) {
            }
        });
        // The success callback must have run inside init; a callback that came later would leave
        // ok[0] false and fail here.
        assertTrue(ok[0]);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(RXLocalServer.PROPERTY);
    }

    /** Renders the native ad and returns the view it reports, or null when rendering fails. */
    public static View render(RXOWNativeAd ad) {
        // Returns whatever onRenderSuccess set during ad.render(). It is null if rendering fails
        // or reports only after render returns.
        final View[] rendered = {null};
        ad.setRXOWNativeListener(new RXOWNativeEventListener() {
            @Override
            public void onAdClick(RXAdInfo adInfo) {
            }

            @Override
            public void onRenderSuccess(View view) {
                rendered[0] = view;
            }

            @Override
            public void onRenderFail(RXAdInfo adInfo, RXError error) {
            }

            @Override
            public void onAdShow(RXAdInfo adInfo) {
            }

            @Override
            public void onAdClose(RXAdInfo adInfo) {
            }
        });
        ad.render();
        return rendered[0];
    }

    /**
     * Polls up to 400 rounds of 25 ms, about 10 s, idling the main looper each round so posted
     * callbacks run. One more idle follows even after a timeout. A timeout raises no error, so
     * callers assert on the state afterwards.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both fields stay null until a callback arrives, and exactly one is expected to be set. The
     * failure list is copied into a new list.
     */
    static final class Result implements RXSdkAd.RXOWNativeAdListener {
        List<RXOWNativeAd> ads;
        List<RXError> errors;

        @Override
        public void success(RXAdInfo adInfo, List<RXOWNativeAd> list) {
            ads = list;
        }

        @Override
        public void failure(RXAdInfo adInfo, List<RXError> list) {
            errors = new ArrayList<>(list);
        }
    }

    private Result load(String unit) throws InterruptedException {
        Result r = new Result();
        // Requests one ad for the unit; the listener fills r from the SDK's callback.
        RXSDK.INSTANCE.createRXSdkAd().loadOWNative(activity, unit, 1, r);
        waitFor(() -> r.ads != null || r.errors != null);
        return r;
    }

    @Test
    public void nativeAdRendersItsPictureAndItsClickOpensTheWall() throws Exception {
        RXWallApi.INSTANCE.setUserId("user-1");
        Result r = load("unit-entry");
        assertNotNull("load failed: " + r.errors, r.ads);

        View rendered = render(r.ads.get(0));
        assertNotNull(rendered);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // Attached with a fixed 400×200 size so the view is laid out before the picture load is
        // awaited.
        root.addView(rendered, new ViewGroup.LayoutParams(400, 200));
        ImageView picture = rendered.findViewById(com.alrebex.ow.nativead.R.id.roulax_iv_single);
        waitFor(() -> picture.getDrawable() != null);
        assertNotNull("the offer picture is shown", picture.getDrawable());
        assertTrue(server.hits("/static/offer.png") > 0);

        rendered.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RXWallActivity.class.getName(), next.getComponent().getClassName());
        // The wall is expected to receive its configuration as the ow_config parcelable extra.
        assertNotNull(next.getParcelableExtra("ow_config"));
    }

    @Test
    public void refusedRequestsReachTheFailureCallback() throws Exception {
        RXWallApi.INSTANCE.setUserId("user-2");
        server.setRefusing(true);
        Result r = load("unit-refused");
        assertNotNull(r.errors);
        assertEquals(null, r.ads);
        // Accepts either the SDK's generic request-failed error or the server's own "refused"
        // message as the first error.
        assertTrue(r.errors.get(0).equals(RXError.Companion.getOW_REQUEST_FAILED())
                || "refused".equals(r.errors.get(0).getMsg()));
    }

    @Test
    public void withoutUserIdNoAdIsRequested() throws Exception {
        // A fresh process: no id in memory, none saved.
        java.lang.reflect.Field f = TCESZZCaller.class.getDeclaredField("userId");
        f.setAccessible(true);
        f.set(TCESZZCaller.Companion.getInstance(), "");
        int before = server.hits("/request");
        Result r = load("unit-no-user");
        assertNotNull(r.errors);
        assertEquals(RXError.Companion.getOW_USER_ID_IS_NULL(), r.errors.get(0));
        assertEquals(before, server.hits("/request"));
    }
}
