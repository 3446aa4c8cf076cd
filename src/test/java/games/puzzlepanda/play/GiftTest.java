/*
 * Exercises the gift screens under Robolectric: Gift shows the catalog and balance, wHistory lists
 * past requests, and Selection fills in and sends one redeem request. Every test starts from
 * setUp, which resets shared static state and turns the network off. A test then either seeds a
 * cached catalog in PreferenceStore.sessionValues, so Gift opens without a request, or calls the
 * reply callbacks Reporter and RequestCallback by hand. Gift.giftList, Gift.giftState,
 * Home.currencyName and the session values are static, so tests rely on setUp to clear them. A
 * history row is a label and a status index joined by ";@", with an optional remark after a second
 * ";@".
 */
package games.puzzlepanda.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners.Reporter;
import app.listeners.RequestCallback;
import app.ui.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    /**
     * Runs before every test because the static fields it resets outlive each activity. With no
     * active network, any request ends at once instead of reaching the network.
     */
    @Before
    public void setUp() {
        PreferenceStore.debugMode = true;
        PreferenceStore.sessionValues.clear();
        Home.redeemEnabled = true;
        // The balance starts at "500", which the redeem test lowers to 380.
        Home.currencyName = "500";
        Home.currencyCode = "Coin";
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case that Gift and Selection check before sending.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Keys rows by their index as a string, so history("a", "b") gives {"0": "a", "1": "b"} and
     * history() gives an empty map.
     */
    static HashMap<String, String> history(String... rows) {
        HashMap<String, String> state = new HashMap<>();
        for (int i = 0; i < rows.length; i++) state.put(String.valueOf(i), rows[i]);
        return state;
    }

    /** Gift with a cached catalog that holds no gift rows, only the history. */
    static Gift openCached(HashMap<String, String> state) {
        // A one-element raw list whose only entry is the history map; Gift reads it as an empty
        // gift list plus that history.
        ArrayList cached = new ArrayList();
        cached.add(state);
        PreferenceStore.sessionValues.put("gift_list", cached);
        // setup() runs create, start and resume, so the returned Gift has its views in place.
        return Robolectric.buildActivity(Gift.class).setup().get();
    }

    @Test
    public void giftClosesWhenRedeemIsOff() {
        // The first visit leaves the catalog in the cache before redeem is switched off.
        openCached(history("Card;@1")).onDestroy();
        Home.redeemEnabled = false;
        // Only create() runs, because with redeem off Gift finishes inside onCreate.
        ActivityController<Gift> off = Robolectric.buildActivity(Gift.class).create();
        assertTrue(off.get().isFinishing());
        off.destroy();
        // The closed visit leaves the cached catalog as it was: no gift rows, then the history.
        Home.redeemEnabled = true;
        Robolectric.buildActivity(Gift.class).setup();
        assertTrue(Gift.giftList.isEmpty());
        assertEquals("Card;@1", Gift.giftState.get("0"));
    }

    @Test
    public void catalogLoadStopsAtTheHiddenTableAndLeavingCachesNothing() {
        ActivityController<Gift> c = Robolectric.buildActivity(Gift.class);
        // With no cached catalog, onCreate sends a request, which is expected to throw
        // ExceptionInInitializerError out of create(); returning normally fails the test.
        try {
            c.create();
            throw new AssertionError("catalog request went out");
        } catch (LinkageError e) {
            // The cause goes into the message so that a different LinkageError shows what it was.
            assertTrue(String.valueOf(e.getCause()), e instanceof ExceptionInInitializerError);
        }
        // The loading dialog was opened before the request, so it is still showing.
        assertTrue(c.get().loadingDialog.isShowing());
        // Left before any reply: nothing is cached, so the next visit loads again.
        c.get().onDestroy();
        // Leaving stores the key with a null value rather than removing it.
        assertTrue(PreferenceStore.sessionValues.containsKey("gift_list"));
        assertNull(PreferenceStore.sessionValues.get("gift_list"));
    }

    @Test
    public void catalogReplyFillsBalanceAndHistory() {
        Gift g = openCached(history());
        // Drives the Reporter bound to this Gift directly, in place of a network reply.
        Reporter r = new Reporter(g, 1);
        r.onSuccess("750");
        assertEquals("750", g.balanceView.getText().toString());
        ArrayList<HashMap<String, String>> reply = new ArrayList<>();
        reply.add(history("Card;@1"));
        // Reopened so the next assertion proves that onItemsLoaded closes it.
        g.loadingDialog.show();
        r.onItemsLoaded(reply);
        assertFalse(g.loadingDialog.isShowing());
        assertEquals("Card;@1", Gift.giftState.get("0"));
        // The reply's only element is the history map, so no gift rows are added.
        assertTrue(Gift.giftList.isEmpty());

        // Offline: retry dialog, whose button asks for the catalog again.
        r.onFailure(-9, "offline");
        // The offline failure code -9 opens historyDialog.
        assertTrue(g.historyDialog.isShowing());
    }

    @Test
    public void giftButtonsAndHistoryRows() {
        // Rows carry status indices 0, 1 and 2; only the third has a remark.
        Gift g = openCached(history("Card A;@0", "Card B;@1", "Card C;@2;@Code sent by email"));
        g.findViewById(R.id.gift_go_history).performClick();
        // The started intent is captured rather than launched, so the test builds wHistory from
        // it.
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals(wHistory.class.getName(), next.getComponent().getClassName());

        wHistory h = Robolectric.buildActivity(wHistory.class, next).setup().get();
        ListView list = h.findViewById(R.id.whistory_listView);
        String[] status = {"pending", "completed", "rejected"};
        int[] colour = {R.color.black_90, R.color.green_2, R.color.red_2};
        for (int i = 0; i < 3; i++) {
            // A null convertView makes the adapter inflate a fresh row each time.
            TextView s = list.getAdapter().getView(i, null, list).findViewById(R.id.history_wd_item_statusView);
            assertEquals(status[i], s.getText().toString());
            assertEquals(ContextCompat.getColor(h, colour[i]), s.getCurrentTextColor());
        }
        // Only a row with a remark opens it.
        list.performItemClick(null, 0, 0);
        // Row 0 has no remark, so clicking it opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        list.performItemClick(null, 2, 0);
        assertEquals("Code sent by email", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_desc)).getText().toString());
        h.findViewById(R.id.whistory_back).performClick();
        assertTrue(h.isFinishing());

        g.findViewById(R.id.gift_back).performClick();
        assertTrue(g.isFinishing());
    }

    static Selection openSelection() {
        // Selection reads the gift at the "pos" extra from Gift.giftList, so one empty row sits at
        // index 0 and the history is emptied.
        Gift.giftList = new ArrayList();
        Gift.giftList.add(new HashMap<String, String>());
        Gift.giftState = history();
        return Robolectric.buildActivity(Selection.class,
                new Intent().putExtra("pos", 0)).create().get();
    }

    @Test
    public void selectionNeedsAPositionAndTypesItsInput() {
        // Without a "pos" extra, Selection finishes at once with result code 9.
        Selection none = Robolectric.buildActivity(Selection.class).create().get();
        assertTrue(none.isFinishing());
        assertEquals(9, shadowOf(none).getResultCode());

        Selection s = openSelection();
        // An empty gift row yields the label "coins".
        assertEquals("coins", s.itemLabel);
        // A fresh EditText gives configureInputType a known view to set.
        s.inputField = new EditText(s);
        int[] types = {InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                InputType.TYPE_CLASS_NUMBER};
        for (int i = 0; i < 3; i++) {
            // Styles "1", "2" and "3" select multi-line text, email address and number input, in
            // that order.
            s.inputStyle = String.valueOf(i + 1);
            s.configureInputType();
            assertEquals(types[i], s.inputField.getInputType());
        }
        // Redeem wants the field filled; a filled one reads the option under the catalog's hidden
        // names.
        s.findViewById(R.id.selection_redeem).performClick();
        // An empty field shows the selection_enter toast and sends nothing.
        assertEquals(s.getString(R.string.selection_enter), ShadowToast.getTextOfLatestToast());
        s.inputField.setText("me@example.com");
        // A filled field passes the check, and the next step is expected to throw LinkageError.
        try {
            s.findViewById(R.id.selection_redeem).performClick();
            throw new AssertionError("option read");
        } catch (LinkageError expected) {
        }
        s.findViewById(R.id.selection_back).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void redeemReplyLowersBalanceAddsPendingRowAndOpensHistory() {
        Selection s = openSelection();
        // secondaryLabel becomes the label of the new history row.
        s.secondaryLabel = "Card 5";
        new RequestCallback(s, "g1", "me@example.com", 1).onSuccess("120");
        // The reply charges 120, so 500 - 120 = 380, written both to Home.currencyName and to the
        // balance view.
        assertEquals("380", Home.currencyName);
        assertEquals("380", s.balanceView.getText().toString());
        // The history was empty, so the new pending row (status 0) takes key "0".
        assertEquals("Card 5;@0", Gift.giftState.get("0"));
        // On success Selection sets result code 8, opens wHistory and finishes.
        assertEquals(8, shadowOf(s).getResultCode());
        assertEquals(wHistory.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }
}
