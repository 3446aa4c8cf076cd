/*
 * Runs the offer wall's background jobs end to end against an RXLocalServer. The server's base URL
 * is published through a system property before the SDK is initialised. setUp also makes
 * UsageObserverService bindable under Robolectric and resets singleton flags so each test starts
 * like a new process. Each test calls RXWallApi.setUserId to start the jobs, then polls the
 * server's hit counters and balances, RXBus observers and shadow toasts until the expected effects
 * show. tearDown stops the server and clears the property.
 */
package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.ow.nativeicon.RXOWNativeIcon;
import com.alrebex.ow.api.RXWallApi;
import com.alrebex.ow.bus.RXBus;
import com.alrebex.ow.bus.VersionedObserver;
import com.alrebex.ow.core.bean.UnActionTask;
import com.alrebex.ow.core.bean.UsageBean;
import com.alrebex.ow.core.cache.repository.UnActionTaskRepository;
import com.alrebex.ow.core.manager.PlayTimeManager;
import com.alrebex.ow.core.manager.RiskStatusManager;
import com.alrebex.ow.core.manager.UnActionTaskManager;
import com.alrebex.ow.core.usage.UsageManager;
import com.alrebex.ow.core.usage.loader.UsageReporter;
import com.alrebex.ow.core.usage.service.UsageObserverService;
import com.alrebex.ow.mvp.RXWallActivity;
import com.alrebex.stub.server.RXLocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What RXWallApi.setUserId starts: usage reports, install watch, play time, risk; the icon. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallBackgroundTest {
    private RXLocalServer server;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port. Its baseUrl is set as the property before
        // RXSDK.init so that the SDK's requests reach it.
        server = RXLocalServer.start(0);
        System.setProperty(RXLocalServer.PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        RContext.getInstance().init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UsageObserverService service = Robolectric.buildService(UsageObserverService.class).create().get();
        // Robolectric only connects bindService for a component that has a registered binder, so
        // the service is built here and its onBind result is registered for UsageObserverService.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UsageObserverService.class), service.onBind(null));
        // A null listener is passed, so these tests do not check whether init succeeded.
        RXSDK.INSTANCE.init("app-1", null);
        freshProcess();
    }

    /** Robolectric keeps static state between tests; a new process would start without it. */
    private static void freshProcess() throws Exception {
        // Set by reflection on the INSTANCE objects. If a field name here does not match a
        // declared field, getDeclaredField throws and setUp fails before any test runs.
        setStatic(UsageManager.class, UsageManager.INSTANCE, "scanStarted", false);
        setStatic(UsageManager.class, UsageManager.INSTANCE, "scanRetries", 0);
        setStatic(com.alrebex.ow.core.pack.PackageMonitor.class, com.alrebex.ow.core.pack.PackageMonitor.INSTANCE, "initialized", false);
        setStatic(UnActionTaskManager.class, null, "lastCheckTime", 0L);
    }

    /**
     * Pass null as target for a static field, or the singleton instance for an instance field.
     */
    private static void setStatic(Class<?> cls, Object target, String name, Object value) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** processUnActionTasks runs at most once a minute: this stands for a minute passing. */
    private static void laterCheck() throws Exception {
        setStatic(UnActionTaskManager.class, null, "lastCheckTime", 0L);
    }

    /**
     * Spends a fixed second or so (40 rounds of 25 ms) alternating main-looper idles with real
     * sleeps. This lets background threads run and lets the main-thread callbacks they post run
     * too. Unlike waitFor, it has no condition and never stops early.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(RXLocalServer.PROPERTY);
    }

    /**
     * idleFor advances the main looper's clock and runs tasks that fall due within the duration,
     * such as a periodic usage scan.
     */
    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        OfferWallEntryTest.waitFor(done);
    }

    /**
     * Only registers the package with the shadow PackageManager and sends no broadcast. Tests that
     * need the install to be noticed send ACTION_PACKAGE_ADDED themselves.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The click time is the real current time, so the saved task counts as freshly clicked.
     */
    private static UnActionTask clickedOffer(String pkg, String offerId, int taskId, int type) {
        UnActionTask task = new UnActionTask();
        task.setPackageName(pkg);
        task.setCampaignId(offerId);
        task.setTaskId(taskId);
        task.setTaskType(type);
        task.setUnitId("unit-wall");
        task.setClickTime(System.currentTimeMillis());
        return task;
    }

    /**
     * The observer is registered at once, so only values posted after this call are collected. The
     * returned list fills up from the callback and is read by waitFor conditions.
     */
    private <V> List<V> busValues(String key) {
        List<V> seen = new ArrayList<>();
        RXBus.INSTANCE.<VersionedObserver<V>, V>with(key).registerVersionedObserver(new VersionedObserver<V>() {
            @Override
            public void onChanged(V value) {
                seen.add(value);
            }
        });
        return seen;
    }

    @Test
    public void watchedAppUsageReportsItsStepThenToastAndBusFollow() throws Exception {
        String pkg = "com.example.puzzlequest";
        install(pkg);
        RXWallApi.INSTANCE.setUserId("user-usage");
        // The play-time request shows that the background start from setUserId has run before the
        // offer is saved.
        waitFor(() -> server.hits("/v2/my_play_time") > 0);
        settle();

        List<UsageBean> updates = busValues("ma_rlt");
        UnActionTask clicked = clickedOffer(pkg, "1001", 11, 1);
        // The two steps of offer 1001 as the wall saved them: 2 and 3 minutes.
        clicked.setTaskJson("[{\"sid\":1,\"val\":2,\"rw\":10,\"type\":1},{\"sid\":2,\"val\":3,\"rw\":20,\"type\":1}]");
        clicked.setIconUrl(server.baseUrl() + "/static/coin.png");
        UnActionTaskRepository.INSTANCE.saveUnActionTask(clicked);
        // processUnActionTasks would skip a run within a minute of the last one. Clearing
        // lastCheckTime makes this call run now.
        laterCheck();
        UnActionTaskManager.INSTANCE.processUnActionTasks();
        waitFor(() -> UsageManager.INSTANCE.getPackageUsage(pkg) != null);
        UsageBean watched = UsageManager.INSTANCE.getPackageUsage(pkg);
        assertNotNull("the installed offer is watched", watched);

        // Watched for 3 minutes, 2.5 of them in front; step 1 needs 2.
        long now = System.currentTimeMillis();
        // Worked numbers: the last scan was 180 s ago. The app resumed at now-170 s and paused 150
        // s later, which is 2.5 minutes in front. Step 1 needs val 2 and is reached, crediting its
        // rw of 10. Step 2 needs 3 and is not reached, so the balance is 10 and the finished step
        // is 1.
        watched.setLastScanTime(now - 180_000);
        long start = now - 170_000;
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(pkg, start, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usm).addEvent(pkg, start + 150_000, UsageEvents.Event.ACTIVITY_PAUSED);
        // Advancing the clock by a minute lets the usage scan run and read the events added above.
        idle(Duration.ofMinutes(1));
        waitFor(() -> server.balance("user-usage") == 10 && !updates.isEmpty());

        assertEquals(10, server.balance("user-usage"));
        assertEquals(1, UsageManager.INSTANCE.getPackageUsage(pkg).getFinishedStep());
        assertFalse(updates.isEmpty());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull("the step toast is shown", ShadowToast.getLatestToast());
    }

    @Test
    public void aPlayedEventCountsOnlyTheRewardOfTheEventsDone() throws Exception {
        RXWallApi.INSTANCE.setUserId("user-event");
        // Offer 1002's two events as the wall saved them: 5 minutes played (10), level 10 (15).
        UsageBean bean = new UsageBean("com.example.wordtrip", "", 0L, 1002,
                0, "[{\"index\":1,\"describe\":\"Play 5 minutes\",\"rw\":10,\"status\":2,\"type\":1,\"s_value\":5,\"s_status\":2},"
                + "{\"index\":2,\"describe\":\"Reach level 10\",\"rw\":15,\"status\":2,\"type\":0,\"s_value\":0,\"s_status\":2}]",
                0, 1L, 12, 2);
        UsageBean[] reported = {null};
        new UsageReporter().reportEventTask(bean, bean.getCurrentEventTimeTaskItem(), (b, status) -> reported[0] = b);
        waitFor(() -> reported[0] != null);
        assertEquals(10, server.balance("user-event"));
        assertEquals(10, reported[0].getMyReward());
    }

    @Test
    public void installingAWatchedOfferRechecksItsTask() throws Exception {
        String pkg = "com.example.wordtrip";
        RXWallApi.INSTANCE.setUserId("user-install");
        List<UnActionTask> installed = busValues("bc_ri");
        // Offer 1002 is saved while its package is not installed, so processing it reports
        // nothing; zero report_task_event hits confirm this.
        UnActionTaskRepository.INSTANCE.saveUnActionTask(clickedOffer(pkg, "1002", 12, 2));
        laterCheck();
        UnActionTaskManager.INSTANCE.processUnActionTasks();
        settle();
        assertEquals(0, server.hits("/sdk/report_task_event"));

        install(pkg);
        // The ACTION_PACKAGE_ADDED broadcast with a package: URI is what triggers the recheck.
        // After it, exactly one task event is reported and the task is posted on bc_ri.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        waitFor(() -> !installed.isEmpty());
        assertEquals(1, server.hits("/sdk/report_task_event"));
        assertEquals(pkg, installed.get(0).getPackageName());
    }

    @Test
    public void playTimeAndRiskRepliesAreStored() throws Exception {
        RXWallApi.INSTANCE.setUserId("user-time");
        // Waits until the play-time reply has been stored. The countdown and availability checked
        // below come from that same reply.
        waitFor(() -> server.hits("/v2/my_play_time") > 0 && PlayTimeManager.INSTANCE.getGlobalAvailableTime() == 7200);
        assertEquals(86400, PlayTimeManager.INSTANCE.getCountdown());
        assertTrue(PlayTimeManager.INSTANCE.hasAvailableTime());

        // The listener ignores the outcome. This test only waits for /devstate to be hit and for
        // the risk status it stores.
        RXSDK.INSTANCE.createRXSdkAd().loadOWNativeIcon("unit-icon", new RXSdkAd.RXOWNativeIconAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXOWNativeIcon ad) {
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
            }
        });
        waitFor(() -> server.hits("/devstate") > 0 && RiskStatusManager.INSTANCE.isStatusActive());
        assertEquals("3", RiskStatusManager.INSTANCE.getDeviceType());
        assertTrue(RiskStatusManager.INSTANCE.buildStatusParams().containsKey("device_code"));
    }

    @Test
    public void nativeIconLoadsAndItsClickOpensTheWall() throws Exception {
        RXWallApi.INSTANCE.setUserId("user-icon");
        final RXOWNativeIcon[] icon = {null};
        RXSDK.INSTANCE.createRXSdkAd().loadOWNativeIcon("unit-icon", new RXSdkAd.RXOWNativeIconAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXOWNativeIcon ad) {
                icon[0] = ad;
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
            }
        });
        waitFor(() -> icon[0] != null);
        assertNotNull(icon[0]);
        assertEquals(server.baseUrl() + "/static/coin.png", icon[0].getIconResource());

        // The wall intent is recorded on the activity built in setUp, which is the one inspected
        // here.
        icon[0].click();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RXWallActivity.class.getName(), next.getComponent().getClassName());
    }
}
