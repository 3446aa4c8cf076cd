/*
 * Runs the offer wall under Robolectric against a local stub server and checks what it shows and
 * what the server records. Before each test, setUp starts the server, publishes its base URL in a
 * system property, initialises the SDK and sets a fixed user id. Each test then opens the wall
 * with the intent that a click on a loaded offer-wall native ad produces. openWall, then passGate
 * or skipUsageAccess, carry it past the terms and usage-access dialogs until the discovery list
 * fills. Some tests first seed task steps through the server's HTTP endpoints, then check lists,
 * balances, toasts and the server's hit counters.
 */
package com.alrebex.ow.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrebex.OfferWallEntryTest;
import com.alrebex.RContext;
import com.alrebex.RXError;
import com.alrebex.RXSDK;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.ow.nativead.RXOWNativeAd;
import com.alrebex.ow.R;
import com.alrebex.ow.api.RXWallApi;
import com.alrebex.ow.mvp.view.fragment.adapter.DiscoveryRecycleViewAdapter;
import com.alrebex.stub.server.RXLocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The offer wall, opened as the offer-wall native ad's click opens it, against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RXWallActivityTest {
    /**
     * One user id is used for SDK calls, for seeding task steps and for server.balance, so all
     * three read the same server-side record.
     */
    private static final String USER = "user-wall";
    private RXLocalServer server;
    private ActivityController<RXWallActivity> controller;
    private RXWallActivity wall;

    @Before
    public void setUp() throws Exception {
        server = RXLocalServer.start(0);
        // This is set before RContext and the SDK are initialised, so it is already present when
        // they start; tearDown clears it after the server stops.
        System.setProperty(RXLocalServer.PROPERTY, server.baseUrl());
        RContext.getInstance().init(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener record the outcome. The assertTrue right
        // after init means success must have been reported before init returned; the failure
        // callback records nothing, so a failed init fails that assertion.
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
        assertTrue(ok[0]);
        RXWallApi.INSTANCE.setUserId(USER);
    }

    @After
    public void tearDown() {
        // controller stays null in any test that never opens the wall. The isDestroyed check skips
        // an activity that has already been torn down.
        if (controller != null && !wall.isDestroyed()) {
            // Cancels the lists' pending exposure timers with the fragments.
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty(RXLocalServer.PROPERTY);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        OfferWallEntryTest.waitFor(done);
    }

    /** Loads the offer-wall native ad, renders it and clicks it: the intent that opens the wall. */
    private Intent clickNativeAd() throws Exception {
        // A bare host Activity only serves as the ad's context; its shadow records the activity
        // the click starts, which is read below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A generic array holder, so the listener can hand the loaded list back to this thread.
        final List<RXOWNativeAd>[] ads = new List[1];
        RXSDK.INSTANCE.createRXSdkAd().loadOWNative(host, "unit-wall", 1, new RXSdkAd.RXOWNativeAdListener() {
            @Override
            public void success(RXAdInfo adInfo, List<RXOWNativeAd> list) {
                ads[0] = list;
            }

            @Override
            public void failure(RXAdInfo adInfo, List<RXError> list) {
            }
        });
        // The failure callback does nothing, so a failed load leaves ads[0] null and this wait
        // never ends through its condition.
        waitFor(() -> ads[0] != null);
        // Only the first ad is rendered and clicked. The click must start RXWallActivity from the
        // host, and the next lines check that.
        OfferWallEntryTest.render(ads[0].get(0)).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RXWallActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void openWall() throws Exception {
        // Usage access starts as ignored, so the wall reaches its usage-access step. passGate
        // later switches it to allowed.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        // The wall is built from the exact intent the ad click produced, so it gets whatever
        // extras the click put there.
        controller = Robolectric.buildActivity(RXWallActivity.class, clickNativeAd()).setup();
        wall = controller.get();
    }

    private void click(int id) {
        View view = wall.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Idling the main looper runs the work the click posted, so the next lookup sees any
        // dialog or page it opened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setUsageAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // 43 is AppOpsManager.OP_GET_USAGE_STATS.
        shadowOf(appOps).setMode(43, Process.myUid(), context.getPackageName(), mode);
    }

    /** Terms accepted, usage access granted in the settings, back in the wall. */
    private void passGate() throws Exception {
        openWall();
        click(R.id.roulax_termes_accept);
        click(R.id.roulax_usagestats_accept);
        // Accepting usage access must open the system usage-access settings screen. The test then
        // grants the op and uses pause().resume() to stand for coming back from that screen.
        Intent settings = shadowOf(wall).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        // Waits until the discovery list has rows, which shows the offers loaded after the gate.
        waitFor(() -> listCount(R.id.roulax_discovery_recyclerview) > 0);
    }

    /** Terms accepted, usage access refused: the offers load all the same. */
    private void skipUsageAccess() throws Exception {
        openWall();
        click(R.id.roulax_termes_accept);
        click(R.id.roulax_usagestats_reject);
        waitFor(() -> listCount(R.id.roulax_discovery_recyclerview) > 0);
    }

    private int listCount(int id) {
        RecyclerView list = wall.findViewById(id);
        // Returns 0 while the list is not in the hierarchy or has no adapter yet, so waitFor can
        // poll this before the fragment exists without failing.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A tap on the bottom navigation's tab. */
    private void selectTab(int tabId) throws InterruptedException {
        click(tabId);
        // Twenty rounds of idling with 25 ms sleeps, about half a second in all, let work started
        // by the tab switch on other threads post back and run on the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private String get(String pathAndQuery) throws Exception {
        // Plain HTTP to the stub server, used to seed task steps before the wall opens. The whole
        // body is read and decoded as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private void savePicture(String name) throws Exception {
        View decor = wall.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this only works once the decor view
        // has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the test's working directory.
        File out = new File("target/pictures/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @Test
    public void declinedTermsAskAgainAndASecondDeclineClosesTheWall() throws Exception {
        openWall();
        assertNotNull(wall.findViewById(R.id.roulax_dialog_termes_content));
        click(R.id.roulax_termes_reject);
        TextView text = wall.findViewById(R.id.roulax_dialog_secc_termes_content);
        assertTrue(text.getText().toString().contains("Coins"));
        click(R.id.roulax_dialog_secc_termes_yes);
        assertTrue(wall.isFinishing());
        // No hits on /sdk/v3 shows that two declines close the wall before any offer request is
        // sent.
        assertEquals(0, server.hits("/sdk/v3"));
    }

    @Test
    public void refusedUsageAccessStillLoadsTheOffers() throws Exception {
        openWall();
        click(R.id.roulax_termes_accept);
        assertNotNull(wall.findViewById(R.id.roulax_usagestats_demogif));
        click(R.id.roulax_usagestats_reject);
        waitFor(() -> listCount(R.id.roulax_discovery_recyclerview) > 0);
        assertNull(wall.findViewById(R.id.roulax_usagestats_demogif));
        // The stub serves two offers. The demo GIF is gone because the usage-access dialog closed.
        assertEquals(2, listCount(R.id.roulax_discovery_recyclerview));
    }

    @Test
    public void backClosesTheHelpPageThenLeavesTheWall() throws Exception {
        skipUsageAccess();
        click(R.id.roulax_discovery_support);
        assertNotNull(wall.findViewById(R.id.roulax_question_rv_1));
        // The first back press closes only the help page and the wall stays open. The second press
        // finishes the activity.
        wall.getOnBackPressedDispatcher().onBackPressed();
        assertNull(wall.findViewById(R.id.roulax_question_rv_1));
        assertFalse(wall.isFinishing());
        wall.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(wall.isFinishing());
    }

    @Test
    public void aHelpRowBoundToAnotherQuestionShowsThatQuestionsState() throws Exception {
        skipUsageAccess();
        click(R.id.roulax_discovery_support);
        RecyclerView list = wall.findViewById(R.id.roulax_question_rv_2);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        View answer = row.itemView.findViewById(R.id.tv_item_ans);
        // Clicking the row expands the question at position 0 and shows its answer.
        row.itemView.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        // What recycling does when the row scrolls back in for a collapsed question.
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(row, 1);
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void moreOffersAreReportedAsInsertedRows() throws Exception {
        skipUsageAccess();
        RecyclerView list = wall.findViewById(R.id.roulax_discovery_recyclerview);
        DiscoveryRecycleViewAdapter adapter = (DiscoveryRecycleViewAdapter) list.getAdapter();
        int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] += count;
            }
        });
        // A copy of the current data is passed as the extra offers, so the count doubles from 2 to
        // 4. The observer must see 2 inserted rows, which means the adapter reports an insertion
        // rather than a full data change.
        wall.getMDiscoveryFragment().addMoreOfferList(new ArrayList<>(adapter.getData()));
        assertEquals(4, adapter.getItemCount());
        assertEquals(2, inserted[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void discoveryListsTheOffersAndPlayNowOpensTheStore() throws Exception {
        passGate();
        // At least one hit on /sdk/v3 shows that the listed offers came from the server.
        assertTrue(server.hits("/sdk/v3") > 0);
        assertEquals(2, listCount(R.id.roulax_discovery_recyclerview));
        savePicture("discovery");
        RecyclerView list = wall.findViewById(R.id.roulax_discovery_recyclerview);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Puzzle Quest", ((TextView) row.findViewById(R.id.roulax_discovery_item_name)).getText().toString());
        row.findViewById(R.id.roulax_discovery_item_todetail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the detail dialog is shown", wall.findViewById(R.id.roulax_task_detail_rv));
        wall.findViewById(R.id.roulax_task_detail_layout_playnow).performClick();
        // Play now starts the store through the application context, so the check uses the
        // application's shadow instead of the wall's. waitFor covers a launch that arrives after
        // asynchronous work.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(store);
        // The data string is the failure message, so a mismatch shows the URL that was actually
        // opened.
        assertTrue(store.getDataString(), store.getDataString().contains("com.example.puzzlequest"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myAppsShowsTheStartedTasks() throws Exception {
        get("/v2/report_task_step?user_id=" + USER + "&offer_id=1001&step=1");
        get("/v2/report_task_step?user_id=" + USER + "&offer_id=1002&step=0");
        passGate();
        selectTab(R.id.roulax_wall_nav_myapps_active);
        waitFor(() -> listCount(R.id.roulax_ongoing_rv) > 0);
        assertTrue(server.hits("/v3/my_task_list") > 0);
        assertEquals(2, listCount(R.id.roulax_ongoing_rv));
        savePicture("myapps");
        RecyclerView list = wall.findViewById(R.id.roulax_ongoing_rv);
        // Row order is not assumed: each row's expected status is chosen from its title.
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String title = ((TextView) row.findViewById(R.id.roulax_ongoing_item_title)).getText().toString();
            // 1001 has earned its first step's reward, 1002 is started with nothing earned yet.
            int status = title.equals("Puzzle Quest") ? R.string.roulax_available : R.string.roulax_pending;
            assertEquals(wall.getString(status), ((TextView) row.findViewById(R.id.roulax_task_status)).getText().toString());
            // An expanded row shows its task list instead, so only collapsed rows are checked for
            // the play-now bar.
            if (row.findViewById(R.id.roulax_ongoing_item_task_rv).getVisibility() != View.VISIBLE) {
                assertEquals("a collapsed row shows its play-now bar", View.VISIBLE,
                        row.findViewById(R.id.roulax_ongoing_item_reward_per_min).getVisibility());
            }
        }
        // The rows are fully shown: their exposure reports fire after 3 s.
        long end = System.currentTimeMillis() + 3500;
        // A busy wait of 3.5 s keeps the activity alive until the exposure timers fire, before
        // tearDown cancels them.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void theTasksShowAgainAfterTheWallIsRecreated() throws Exception {
        get("/v2/report_task_step?user_id=" + USER + "&offer_id=1001&step=1");
        passGate();
        selectTab(R.id.roulax_wall_nav_myapps_active);
        waitFor(() -> listCount(R.id.roulax_ongoing_rv) > 0);
        // recreate replaces the activity instance, so wall must be fetched again; the old
        // reference is destroyed.
        controller.recreate();
        wall = controller.get();
        selectTab(R.id.roulax_wall_nav_myapps_active);
        waitFor(() -> listCount(R.id.roulax_ongoing_rv) > 0);
        // Only offer 1001 was seeded, so exactly one task row must come back after the wall is
        // recreated.
        assertEquals(1, listCount(R.id.roulax_ongoing_rv));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anExchangeLowersTheBalanceAndShowsInTheRecords() throws Exception {
        get("/v2/report_task_step?user_id=" + USER + "&offer_id=1001&step=1");
        get("/v2/report_task_step?user_id=" + USER + "&offer_id=1001&step=2");
        passGate();
        selectTab(R.id.roulax_wall_nav_prize_active);
        TextView balance = wall.findViewById(R.id.roulax_myprize_balance_text);
        // Two seeded steps on offer 1001 give 30 RXP. The wait polls the label until the server's
        // value arrives.
        waitFor(() -> balance.getText().toString().startsWith("30"));
        assertEquals("30 RXP", balance.getText().toString());
        savePicture("myprize");

        RecyclerView gifts = wall.findViewById(R.id.roulax_myprize_inappprize_list);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.roulax_inapp_prize_exchange_btn);
        // Exchanging the first gift drops the balance from 30 to 10, so that gift costs 20. The
        // server's stored balance must match the label.
        waitFor(() -> balance.getText().toString().startsWith("10"));
        assertEquals("10 RXP", balance.getText().toString());
        assertEquals(10, server.balance(USER));
        assertNotNull("the submitted dialog is shown", wall.findViewById(R.id.roulax_prize_check));

        // The records button opens the exchange history, which must now hold exactly one entry.
        click(R.id.roulax_myprize_record_go);
        waitFor(() -> listCount(R.id.roulax_myprize_record_list) > 0);
        assertEquals(1, listCount(R.id.roulax_myprize_record_list));
    }

    @Test
    public void aRefusedExchangeShowsTheCodesError() throws Exception {
        get("/v2/report_task_step?user_id=" + USER + "&offer_id=1001&step=1");
        passGate();
        selectTab(R.id.roulax_wall_nav_prize_active);
        TextView balance = wall.findViewById(R.id.roulax_myprize_balance_text);
        // One seeded step gives 10 RXP, which is less than the 20 the first gift costs in the test
        // above.
        waitFor(() -> balance.getText().toString().startsWith("10"));
        RecyclerView gifts = wall.findViewById(R.id.roulax_myprize_inappprize_list);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.roulax_inapp_prize_exchange_btn);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The refused exchange shows a toast with the insufficient-RXP text and leaves both the
        // server and the label at 10.
        assertEquals(wall.getString(R.string.roulax_insufficient_rxp), ShadowToast.getTextOfLatestToast());
        assertEquals(10, server.balance(USER));
        assertEquals("10 RXP", balance.getText().toString());
    }

    @Test
    public void aPhonePrizeGoesThroughItsDialogsToTheExchangeAndShowsItsRefusal() throws Exception {
        get("/v2/report_task_step?user_id=" + USER + "&offer_id=1001&step=1");
        passGate();
        selectTab(R.id.roulax_wall_nav_prize_active);
        RecyclerView phones = wall.findViewById(R.id.roulax_myprize_phone_list);
        waitFor(() -> listCount(R.id.roulax_myprize_phone_list) > 0);
        phones.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.roulax_phone_prize_exchange_btn);
        TextView prefix = wall.findViewById(R.id.roulax_phone_prize_number_pref_value);
        // The number dialog shows +1 as its country prefix for this setup.
        assertEquals("+1", prefix.getText().toString());
        ((TextView) wall.findViewById(R.id.roulax_phone_prize_number_edit)).setText("5550100");
        click(R.id.roulax_phone_prize_number_edit_btn);
        TextView number = wall.findViewById(R.id.roulax_phone_prize_number_confirm_text);
        assertTrue(number.getText().toString().contains("5550100"));
        click(R.id.roulax_phone_prize_number_confirm);
        // Waits for both the exchange request reaching the server and the toast that reports its
        // answer.
        waitFor(() -> server.hits("/call/exchange") > 0 && ShadowToast.getLatestToast() != null);
        // The credit costs 40 RXP and the user has 10: the server answers 2004, its text is shown
        // and the dialogs close.
        assertEquals(wall.getString(R.string.roulax_insufficient_rxp), ShadowToast.getTextOfLatestToast());
        assertNull("the number dialogs are closed", wall.findViewById(R.id.roulax_phone_prize_number_confirm));
        assertEquals(10, server.balance(USER));
    }
}
